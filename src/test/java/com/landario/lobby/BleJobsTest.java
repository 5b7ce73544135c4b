/*
 * Runs each Bluetooth job as a resident through the real screens, with LobbyGate objects as the
 * peers: registering, opening, reading the key count, deleting one key or the whole household's,
 * auto-opening on a shake, and the error dialogs. A test seeds what the database and the gate
 * know, then triggers the job with a click or an editor action. It then calls exchange, which
 * idles the main looper so the scan starts, lets each gate advertise and advances the clock two
 * seconds. Results are read from LOBBY_INFO rows, the gate's holds and openings, toasts, dialogs,
 * and the next started Intent, which start checks and opens. The Config line has Robolectric
 * instrument the classes of com.landario.blemanager.
 */
package com.landario.lobby;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.blemanager.BleManagerService;
import com.landario.blemanager.LobbyGate;
import com.landario.common.PreferenceManager;
import com.landario.custom.widget.CmxDialog;
import com.landario.hiddenmenu.HiddenMenuData;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The Bluetooth jobs as a resident drives them, with the lobby gate stand-in for CMXLOB010102
 * (household 0101/1203, password 5678) as the peer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.landario.blemanager")
public class BleJobsTest {
    /**
     * The eight-digit key put into both the stored row and the gate; the log check also searches
     * for it.
     */
    private static final String EKEY = "24681357";

    private Application app;
    private DBAccessManager db;
    private LobbyGate gate;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Grants location, scan, connect and notification permissions up front, so the app's
        // runtime checks pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The same value 1 goes into the static Constants.USER and the stored KEY_USER preference,
        // so screens that read either one agree.
        Constants.USER = 1;
        PreferenceManager.getInstance().putInt(app, "KEY_USER", 1);
        db = new DBAccessManager(app);
        // The gate's name is CMXLOB plus the row id 010102, the same name getLobbyList gives for
        // that row and the one RulesTest sees the app's BleManager target.
        gate = new LobbyGate("CMXLOB010102");
    }

    @Test
    public void registerStoresTheRowAndListsTheGate() {
        // With three arguments the gate gets the household and its password but no eKey; the eKey
        // arrives through registration, and the assertion below checks that the gate holds it.
        gate.knows("0101", "1203", "5678");
        // The form's dong 101 and lobby 2 are padded to 0101 and 02, so the row is stored under
        // 010102.
        KeyRegisterActivity register = register("5678");

        String[] row = db.openLobbyInfo("010102");
        assertEquals("0101 1203 5678", row[1] + " " + row[2] + " " + row[3]);
        // The eKey is whatever the app generated, so it is read from row[4] rather than compared
        // with a constant.
        assertTrue(gate.holds("0101", "1203", row[4]));
        ListView list = start(register, MainActivity.class).findViewById(R.id.lobbyList);
        // getView builds row 0 straight from the adapter, so no layout pass is needed.
        assertEquals("Gate 0101-02", text(list.getAdapter().getView(0, null, list), R.id.lobbyName));
    }

    @Test
    public void openShowsSuccessAndTheGateCountsIt() {
        stored();
        // Logging is on only around the open, so the check below searches real log output; it is
        // switched off before the assertions so later tests don't inherit it.
        HiddenMenuData.USE_LOG_ENABLED = true;
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rl_open_door).performClick();
        exchange(gate);
        HiddenMenuData.USE_LOG_ENABLED = false;

        assertEquals(app.getString(R.string.open_door_success), ShadowToast.getTextOfLatestToast());
        // One click gives exactly one opening at the gate.
        assertEquals(1, gate.openings);
        // The eKey stays out of the log, as digits and as the packet's BCD bytes 0x24 0x68 0x13 0x57.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BleLobby")) {
            // The log line itself is the failure message, so a leak shows which line it was.
            assertFalse(item.msg, item.msg.contains(EKEY) || item.msg.contains("36, 104, 19, 87"));
        }
    }

    @Test
    public void openWithAKeyTheGateLacksOffersToRegisterAgain() {
        // The row holds EKEY, but the gate is told only the household and password, so the gate
        // lacks the key used to open.
        db.onInsert("010102", "0101", "1203", "5678", EKEY);
        gate.knows("0101", "1203", "5678");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_open_door).performClick();
        exchange(gate);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is titled with the gate's display name, Gate 0101-02, as in the list.
        assertEquals("Gate 0101-02", shadowOf(dialog).getTitle().toString());
        // The positive button deletes the stored row and starts KeyRegisterActivity; the idle lets
        // the click's work run before the next lines check both.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, db.onCount());
        start(main, KeyRegisterActivity.class);
    }

    @Test
    public void rowTapShowsTheKeyCount() {
        stored();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.lobbyList)).performItemClick(null, 0, 0);
        exchange(gate);

        // One key is stored for the household, shown against the resident limit of 7.
        assertEquals("1/7", text(start(main, KeyManagementActivity.class).getWindow().getDecorView(), R.id.tv_key_num));
    }

    @Test
    public void deleteMineRemovesTheRowAndGoesToRoleSelection() {
        stored();
        // The correct password 5678 is submitted, so the row goes and the gate no longer holds
        // EKEY.
        KeyDeleteActivity delete = deleteMine("5678");

        assertEquals(0, db.onCount());
        assertFalse(gate.holds("0101", "1203", EKEY));
        // After deleting its only key, the app returns to EntranceActivity.
        start(delete, EntranceActivity.class);
    }

    @Test
    public void residentFormDeletesTheHouseholdsKeys() {
        stored();
        // This form deletes by household rather than by row, so it needs the dong, lobby, ho and
        // password that fill types.
        ResidentKeyDeleteActivity form = Robolectric.buildActivity(ResidentKeyDeleteActivity.class).setup().get();
        fill(form, "5678");
        form.findViewById(R.id.btn_delete_all).performClick();
        exchange(gate);

        assertEquals(0, db.onCount());
        assertFalse(gate.holds("0101", "1203", EKEY));
        // With no key left, the app goes on to KeyRegisterActivity.
        start(form, KeyRegisterActivity.class);
    }

    @Test
    public void twoShakesOpenEveryStoredGate() {
        stored();
        // A second gate, CMXLOB010103, holds the same household key; together with its row, two
        // gates are stored and both must open.
        LobbyGate second = new LobbyGate("CMXLOB010103").knows("0101", "1203", "5678", EKEY);
        db.onInsert("010103", "0101", "1203", "5678", EKEY);
        // Auto-open is switched on in preferences before the service is created.
        PreferenceManager.getInstance().putBoolean(app, "KEY_AUTO_OPEN", true);
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor accelerometer = SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build();
        // The accelerometer is added to the shadow before the service is created, so the service
        // can find it on create.
        shadowOf(sensors).addSensor(accelerometer);
        // The service is only created, not started or bound; creation is all this test drives.
        ServiceController<BleManagerService> service = Robolectric.buildService(BleManagerService.class).create();

        // The event has 20 on x plus gravity 9.8 on z, and the same event is replayed for both
        // shakes.
        SensorEvent shake = SensorEventBuilder.newBuilder(accelerometer, new float[] {20f, 0f, 9.8f}).build();
        // The clock starts near 0, where a first shake would pass for a second one.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        shadowOf(sensors).sendSensorEventToListeners(shake);
        // No LE scan callback after one shake: a single shake does not start the open.
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        // One second later, the second shake counts as the follow-up, and scanning starts;
        // exchange then lets both gates advertise.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(sensors).sendSensorEventToListeners(shake);
        exchange(gate, second);

        assertEquals(1, gate.openings);
        // Each stored gate is opened exactly once.
        assertEquals(1, second.openings);
        // Ends the service's lifecycle before the test finishes.
        service.destroy();
    }

    @Test
    public void gateErrorsReachTheUser() {
        gate.knows("0101", "1203", "5678");
        // Wrong password 1234 against a gate that knows 5678; the error comes back as a CmxDialog
        // with response_5's text, not a toast.
        register("1234");
        Dialog unusable = ShadowDialog.getLatestDialog();
        assertTrue(unusable instanceof CmxDialog);
        assertEquals(app.getString(R.string.response_5), text(unusable.getWindow().getDecorView(), R.id.tv_message));

        // The failed registration stored nothing, so the database is empty until stored adds the
        // row.
        stored();
        // The delete with 1111 is refused, so the dialog shows invalid_password.
        KeyDeleteActivity delete = deleteMine("1111");
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.invalid_password), text(wrong.getWindow().getDecorView(), R.id.tv_message));
        // OK on that dialog clears the password field for another try, and the row stays, so the
        // count is still 1.
        wrong.findViewById(R.id.btn_ok).performClick();
        assertEquals("", text(delete.getWindow().getDecorView(), R.id.et_pw));
        assertEquals(1, db.onCount());
    }

    /**
     * A registered key for 010102: the row in LOBBY_INFO.db and the eKey held by the gate.
     */
    private void stored() {
        db.onInsert("010102", "0101", "1203", "5678", EKEY);
        gate.knows("0101", "1203", "5678", EKEY);
    }

    /**
     * Returns the form so the caller can open whatever screen it started next.
     */
    private KeyRegisterActivity register(String password) {
        KeyRegisterActivity register = Robolectric.buildActivity(KeyRegisterActivity.class).setup().get();
        fill(register, password);
        register.findViewById(R.id.btn_register).performClick();
        exchange(gate);
        return register;
    }

    private KeyDeleteActivity deleteMine(String password) {
        // The extras carry the values for one stored key of 010102, the same values stored gives
        // the database and the gate.
        Intent intent = new Intent(app, KeyManagementActivity.class).putExtra("className", "MainActivity")
                .putExtra("dong", "0101").putExtra("lobbyNum", "02").putExtra("ho", "1203")
                .putExtra("password", "5678").putExtra("ekey", EKEY).putExtra("keyCount", "1");
        KeyManagementActivity management = Robolectric.buildActivity(KeyManagementActivity.class, intent).setup().get();
        // The delete-my-key entry starts KeyDeleteActivity, which start takes from the queue of
        // started Intents.
        management.findViewById(R.id.mykey_delete).performClick();
        KeyDeleteActivity delete = start(management, KeyDeleteActivity.class);
        EditText pw = delete.findViewById(R.id.et_pw);
        pw.setText(password);
        // The password is submitted with the keyboard's Done action, not with a button.
        pw.onEditorAction(EditorInfo.IME_ACTION_DONE);
        exchange(gate);
        return delete;
    }

    /**
     * Types dong 101, lobby 2, ho 1203 and the password into a form that has those fields.
     */
    private void fill(Activity form, String password) {
        ((EditText) form.findViewById(R.id.et_dong)).setText("101");
        ((EditText) form.findViewById(R.id.et_lobby)).setText("2");
        ((EditText) form.findViewById(R.id.et_ho)).setText("1203");
        ((EditText) form.findViewById(R.id.et_pw)).setText(password);
    }

    /**
     * Lets the app start scanning, has the gates advertise, and runs the exchange to its end.
     */
    private void exchange(LobbyGate... gates) {
        // Idling first runs the work the click posted, so the scan is up before any gate
        // advertises.
        shadowOf(getMainLooper()).idle();
        for (LobbyGate each : gates) {
            each.advertise();
        }
        // Two seconds of main-looper time cover the exchange and any work posted with a delay up
        // to that point.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private <T extends Activity> T start(Activity from, Class<T> type) {
        // getNextStartedActivity removes the Intent from the queue; if nothing was started it
        // returns null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new screen is built with the started Intent, so its extras arrive as the app sent
        // them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
