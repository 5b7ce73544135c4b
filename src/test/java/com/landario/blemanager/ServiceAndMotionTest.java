/*
 * Starts BleManagerService through one ServiceController per test with an action and an
 * EXTRA_MOTION flag. It checks the foreground notification, accelerometer listener registration,
 * the boot start's dependence on KEY_AUTO_OPEN and the restart alarm set on task removal. With
 * stored gate rows, two shakes either post notice 103 when permissions are missing or scan once
 * per gate. After failed disconnects, each gate is scanned again. shake advances the main looper,
 * which moves the instrumented clock, before it sends an accelerometer reading. The last test
 * drives MotionDetectListener directly to pin its timing window and lock.
 */
package com.landario.blemanager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.landario.common.PreferenceManager;
import com.landario.lobby.DBAccessManager;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;

/** Instrumenting this package lets idleFor move the System.currentTimeMillis that MotionDetectListener reads. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.landario.blemanager"})
public class ServiceAndMotionTest {
    private static final String SET_MOTION = "com.landario.lobby.ACTION_SET_MOTION";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = app.getSystemService(SensorManager.class);
    // Registering this sensor in setUp lets the service and MotionDetectListener find an
    // accelerometer.
    private final Sensor accelerometer = SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build();
    private ServiceController<BleManagerService> service;

    @Before
    public void setUp() {
        shadowOf(sensors).addSensor(accelerometer);
        // Moves the clock 10 s forward before each test, so the first shake is stamped well past
        // zero.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
    }

    private BleManagerService start(String action, boolean motion) {
        Intent intent = new Intent(app, BleManagerService.class).setAction(action).putExtra("EXTRA_MOTION", motion);
        // The controller is built and created only once. Later calls send further commands to the
        // same instance, so its state carries over between starts.
        if (service == null) service = Robolectric.buildService(BleManagerService.class, intent).create();
        return service.withIntent(intent).startCommand(0, 1).get();
    }

    private void shake(float g, long afterMs) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(afterMs));
        // The z axis gets g times standard gravity, so 2f is a spike and 1f is an ordinary resting
        // reading.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, g * SensorManager.GRAVITY_EARTH}).build());
    }

    @Test
    public void serviceRunsInForegroundAndSwitchesMotionDetection() {
        BleManagerService s = start(SET_MOTION, true);
        assertEquals(101, shadowOf(s).getLastForegroundNotificationId());
        assertNotNull(shadowOf(s).getLastForegroundNotification());
        // EXTRA_MOTION true registers one sensor listener, and false removes it while the service
        // keeps running.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        start(SET_MOTION, false);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        assertFalse(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void bootStartFollowsAutoOpenAndTaskRemovalSchedulesRestart() {
        // Without KEY_AUTO_OPEN, a boot start stops the service at once and registers no listener.
        BleManagerService s = start("com.landario.lobby.ACTION_BOOT_SERVICE", false);
        assertTrue(shadowOf(s).isStoppedBySelf());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        // Task removal must schedule an RTC_WAKEUP alarm whose PendingIntent restarts this service
        // with the restart action.
        s.onTaskRemoved(null);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.landario.lobby.ACTION_RESTART_SERVICE", restart.getAction());
        assertEquals(BleManagerService.class.getName(), restart.getComponent().getClassName());
        service.destroy();

        PreferenceManager.getInstance().putBoolean(app, "KEY_AUTO_OPEN", true);
        // Clearing the controller makes start build and create a fresh service, so the boot path
        // runs again under the new preference.
        service = null;
        s = start("com.landario.lobby.ACTION_BOOT_SERVICE", false);
        assertFalse(shadowOf(s).isStoppedBySelf());
        assertEquals(1, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void twoShakesWithoutPermissionsPostTheNoticeInsteadOfScanning() {
        new DBAccessManager(app).onInsert("010102", "0101", "1203", "1357", "87654321");
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        start(SET_MOTION, true);
        shake(2f, 0);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // One spike alone triggers nothing. The second spike, 1000 ms later, completes a
        // detection.
        assertNull(shadowOf(nm).getNotification(103));
        shake(2f, 1000);
        assertNotNull(shadowOf(nm).getNotification(103));
        // Without granted permissions, detection posts notification 103 and starts no LE scan.
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void failedDisconnectsFromTwoGatesRescanBothOnce() {
        DBAccessManager db = new DBAccessManager(app);
        db.onInsert("010102", "0101", "1203", "1357", "87654321");
        db.onInsert("010103", "0101", "1203", "1357", "87654321");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        start(SET_MOTION, true);
        shake(2f, 0);
        shake(2f, 1000);
        // One scan is started for each of the two stored gates.
        assertEquals(2, shadowOf(adapter).getLeScanCallbacks().size());

        BluetoothDevice[] gates = {adapter.getRemoteDevice("00:C0:DE:01:01:02"), adapter.getRemoteDevice("00:C0:DE:01:01:03")};
        shadowOf(gates[0]).setName("CMXLOB010102");
        shadowOf(gates[1]).setName("CMXLOB010103");
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            // Every scan callback is shown both gates, with an empty 62-byte record.
            for (BluetoothDevice gate : gates) scan.onLeScan(gate, -60, new byte[62]);
        }
        shadowOf(getMainLooper()).idle();
        for (BluetoothDevice gate : gates) {
            BluetoothGatt gatt = shadowOf(gate).getBluetoothGatts().get(0);
            // Status 8 with STATE_DISCONNECTED reports a failed link for each gate.
            shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 8, BluetoothProfile.STATE_DISCONNECTED);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // After 100 ms the test expects two scans again, one rescan per gate.
        assertEquals(2, shadowOf(adapter).getLeScanCallbacks().size());
    }

    @Test
    public void motionFiresOnSecondSpikeBetweenHalfAndThreeSeconds() {
        MotionDetectListener motion = new MotionDetectListener(app);
        int[] detected = {0};
        motion.setOnDetectListener(() -> detected[0]++);
        motion.register();
        assertTrue(motion.isAvailable());

        shake(2f, 0);
        // 200 ms after the first spike is too early, so nothing fires.
        shake(2f, 200);
        assertEquals(0, detected[0]);
        // This spike is 600 ms after the first one and fires. Had the 200 ms spike restarted the
        // window, the gap would be 400 ms and nothing would fire, so that spike did not restart
        // it.
        shake(2f, 400);
        assertEquals(1, detected[0]);

        // A spike 3500 ms later starts a new pair. The 1 g reading 1000 ms on is no spike, and the
        // 2 g reading 1500 ms after the new first spike fires.
        shake(2f, 3500);
        shake(1f, 1000);
        assertEquals(1, detected[0]);
        shake(2f, 500);
        assertEquals(2, detected[0]);

        // While locked, a pair that would otherwise fire is ignored.
        motion.setLockMotion(true);
        shake(2f, 1000);
        assertEquals(2, detected[0]);
        motion.unregister();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
