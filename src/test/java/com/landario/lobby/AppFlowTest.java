/*
 * Drives the app's screens, receivers and dialogs through Robolectric and checks what each one
 * starts, stores or shows. The tests cover the splash delay and its one-off migration of old
 * settings, role selection, the main gate list, settings with its motion switch, reset and
 * hidden-menu taps, boot broadcasts, the permission dialog chain and the Bluetooth-enable prompt.
 * The static helpers seed gate rows, grant permissions, read preference files and confirm dialogs.
 * Started-activity checks consume the next recorded intent, so they must follow the order of
 * starts. setUp resets the static role and log flag, marks BLE as present and turns the adapter
 * off.
 */
package com.landario.lobby;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.BLUETOOTH_SCAN;
import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.blemanager.BleAdapter;
import com.landario.blemanager.BleManagerService;
import com.landario.common.PreferenceManager;
import com.landario.hiddenmenu.HiddenMenuActivity;
import com.landario.hiddenmenu.HiddenMenuData;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // -1 means no role is chosen, which makes the splash open EntranceActivity.
        Constants.USER = -1;
        HiddenMenuData.USE_LOG_ENABLED = false;
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // An off adapter is what makes MainActivity ask for Bluetooth to be enabled once rows and
        // permissions exist.
        shadowOf(BleAdapter.getInstance().get()).setEnabled(false);
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    static void rows(String... keys) {
        // Each row takes its first four characters as the second field. For example, "020305" is
        // stored with "0203", and the main list shows "Gate 0203-05".
        for (String k : keys) new DBAccessManager(RuntimeEnvironment.getApplication()).onInsert(k, k.substring(0, 4), "1203", "1357", "87654321");
    }

    static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION,
                BLUETOOTH_SCAN, BLUETOOTH_CONNECT, POST_NOTIFICATIONS, ACCESS_BACKGROUND_LOCATION);
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The helper fails unless a dialog is showing and, when given, has that message. After
     * pressing OK it idles so that work posted by the click runs.
     */
    static Dialog okLatestDialog(String message) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        if (message != null) assertEquals(message, ((TextView) d.findViewById(R.id.tv_message)).getText().toString());
        d.findViewById(R.id.btn_ok).performClick();
        idle();
        return d;
    }

    static void assertStarted(Class<?> c) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next start
        // in order.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + c.getSimpleName(), i);
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    private void assertServiceStarted(String action) {
        Intent s = shadowOf(app).getNextStartedService();
        assertEquals(BleManagerService.class.getName(), s.getComponent().getClassName());
        assertEquals(action, s.getAction());
    }

    @Test
    public void launchWithoutRoleStartsServiceAndOpensEntranceAfterOneSecond() {
        MainApplication main = (MainApplication) app;
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("com.landario.lobby"));
        long t0 = SystemClock.uptimeMillis();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // MainApplication counts live activities: one while the splash exists, zero after it is
        // destroyed.
        assertEquals(1, main.getActivityCount());
        // The launch starts the service with no action.
        assertServiceStarted(null);
        assertTrue(prefs("FirstLaunch").getBoolean("KEY_FIRST_LAUNCH", false));
        // Idles until 1 ms short of 1000 ms after t0, so nothing has started yet. One more
        // millisecond opens EntranceActivity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(t0 + 999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertStarted(EntranceActivity.class);
        assertTrue(splash.get().isFinishing());
        splash.destroy();
        assertEquals(0, main.getActivityCount());
    }

    @Test
    public void launchMigratesOldStateOnceAndOpensMainForStoredRole() {
        // The old "openState" file keeps the role as "user" and auto-open as the string
        // "openMotion".
        prefs("openState").edit().putInt("user", 1).putString("openMotion", "true").commit();
        start(SplashActivity.class);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertStarted(MainActivity.class);
        assertEquals(1, Constants.USER);
        // The values are copied into KEY_USER and KEY_AUTO_OPEN in the default file.
        assertEquals(1, prefs(app.getPackageName()).getInt("KEY_USER", -1));
        assertTrue(prefs(app.getPackageName()).getBoolean("KEY_AUTO_OPEN", false));

        // New old-file values are ignored on the second launch: the role is reloaded as 1 from
        // KEY_USER and auto-open stays on, so the migration ran only once.
        prefs("openState").edit().putInt("user", 0).putString("openMotion", "false").commit();
        Constants.USER = -1;
        start(SplashActivity.class);
        assertEquals(1, Constants.USER);
        assertTrue(prefs(app.getPackageName()).getBoolean("KEY_AUTO_OPEN", false));
    }

    @Test
    public void rootedDeviceGetsOnlyADialog() {
        // With "test-keys" build tags the splash shows only the rooting dialog, and nothing starts
        // within 2 s.
        ShadowBuild.setTags("test-keys");
        SplashActivity a = start(SplashActivity.class);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.detect_rooting), ((TextView) d.findViewById(R.id.tv_message)).getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void roleSelectionClearsStaleRowsStoresRoleAndBackStopsService() {
        rows("010102");
        EntranceActivity a = start(EntranceActivity.class);
        // Opening the role screen deletes any stored rows.
        assertEquals(0, new DBAccessManager(app).onCount());
        a.findViewById(R.id.btn_resident).performClick();
        assertEquals(1, Constants.USER);
        assertEquals(1, prefs(app.getPackageName()).getInt("KEY_USER", -1));
        assertStarted(MainActivity.class);
        assertTrue(a.isFinishing());

        // Backing out of the role screen stops the service.
        start(EntranceActivity.class).onBackPressed();
        assertEquals(BleManagerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void mainListsRowsShowsAutoOpenStateAndToolbarOpensScreens() {
        rows("010102", "020305");
        PreferenceManager.getInstance().putBoolean(app, "KEY_AUTO_OPEN", true);
        MainActivity a = start(MainActivity.class);
        ListView list = a.findViewById(R.id.lobbyList);
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.lobbyName);
            assertEquals(i == 0 ? "Gate 0101-02" : "Gate 0203-05", row.getText().toString());
        }
        // The status text is setup_ok while KEY_AUTO_OPEN is true and setup when it is false.
        assertEquals(a.getString(R.string.setup_ok), text(a, R.id.setupState));
        a.findViewById(R.id.iv_setting).performClick();
        assertStarted(SettingsActivity.class);
        a.findViewById(R.id.iv_add_lobby).performClick();
        assertStarted(KeyRegisterActivity.class);

        PreferenceManager.getInstance().putBoolean(app, "KEY_AUTO_OPEN", false);
        a = start(MainActivity.class);
        assertEquals(a.getString(R.string.setup), text(a, R.id.setupState));
    }

    @Test
    public void mainWithoutRowsForwardsToRegistration() {
        MainActivity a = start(MainActivity.class);
        assertStarted(KeyRegisterActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingsShowsVersionAndMotionSwitchNeedsLobbyThenConfirms() {
        SettingsActivity a = start(SettingsActivity.class);
        assertTrue(text(a, R.id.tv_version).contains("2.1.2"));
        // With no rows, the switch shows the lobby_is_empty toast instead of the confirm dialog.
        a.findViewById(R.id.switch_motion).performClick();
        assertEquals(a.getString(R.string.lobby_is_empty), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        rows("010102");
        grantAll();
        a.findViewById(R.id.switch_motion).performClick();
        // Confirming stores KEY_AUTO_OPEN and sends ACTION_SET_MOTION with EXTRA_MOTION true.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs(app.getPackageName()).getBoolean("KEY_AUTO_OPEN", false));
        Intent s = shadowOf(app).getNextStartedService();
        assertEquals("com.landario.lobby.ACTION_SET_MOTION", s.getAction());
        assertTrue(s.getBooleanExtra("EXTRA_MOTION", false));
    }

    @Test
    public void settingsResetClearsDataClosesOtherScreensAndReturnsToRoleSelection() {
        rows("010102");
        grantAll();
        PreferenceManager.getInstance().putBoolean(app, "KEY_AUTO_OPEN", true);
        MainActivity main = start(MainActivity.class);
        KeyRegisterActivity register = start(KeyRegisterActivity.class);
        SettingsActivity a = start(SettingsActivity.class);
        // Earlier starts are cleared so that assertStarted sees the start made by reset.
        shadowOf(app).clearNextStartedActivities();
        a.findViewById(R.id.rl_reset).performClick();
        okLatestDialog(a.getString(R.string.all_lobby_delete_desc));
        assertEquals(0, new DBAccessManager(app).onCount());
        assertFalse(prefs(app.getPackageName()).contains("KEY_AUTO_OPEN"));
        // Reset removes KEY_AUTO_OPEN but writes KEY_USER as -1 rather than removing it, so the
        // default of 0 is not returned.
        assertEquals(-1, prefs(app.getPackageName()).getInt("KEY_USER", 0));
        assertStarted(EntranceActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(register.isFinishing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void tenTapsOnVersionOpenHiddenMenu() {
        grantAll();
        // The tap counter is static and is zeroed so taps from other tests don't count.
        ReflectionHelpers.setStaticField(SettingsActivity.class, "versionClickCount", 0);
        SettingsActivity a = start(SettingsActivity.class);
        // Nine taps do nothing, and the tenth shows the debug dialog.
        for (int i = 0; i < 9; i++) a.findViewById(R.id.ll_version).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        a.findViewById(R.id.ll_version).performClick();
        okLatestDialog("Go debug mode");
        assertStarted(HiddenMenuActivity.class);
    }

    @Test
    public void bootAndPackageReplacedStartServiceWithBootAction() {
        for (String action : new String[]{Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED}) {
            // setPackage makes the broadcast reach the app's own receiver.
            app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
            shadowOf(getMainLooper()).idle();
            assertServiceStarted("com.landario.lobby.ACTION_BOOT_SERVICE");
        }
    }

    @Test
    public void permissionDialogRequestsRationaleAndGoToSettings() {
        KeyRegisterActivity a = start(KeyRegisterActivity.class);
        // Without permissions, the register screen first explains background location, and OK
        // requests the five runtime permissions.
        okLatestDialog(a.getString(R.string.permission_location_bg_permisstion));
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertTrue(Arrays.asList(r.requestedPermissions).containsAll(Arrays.asList(ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT, POST_NOTIFICATIONS)));

        // A denial while a rationale should be shown brings up the Bluetooth explanation, then the
        // request dialog again and a new request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        a.onRequestPermissionsResult(r.requestCode, new String[]{ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        okLatestDialog(a.getString(R.string.permission_bluetooth_desp));
        okLatestDialog(a.getString(R.string.permission_location_bg_permisstion));
        r = shadowOf(a).getLastRequestedPermission();

        // A denial with no rationale due leads to the go-to-settings dialog, which opens the app
        // details settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, false);
        a.onRequestPermissionsResult(r.requestCode, new String[]{ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(app).clearNextStartedActivities();
        okLatestDialog(a.getString(R.string.permission_request_go_setting));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void bluetoothOffOffersTheEnableRequest() {
        rows("010102");
        grantAll();
        MainActivity a = start(MainActivity.class);
        okLatestDialog(a.getString(R.string.ble_enable));
        // With rows and permissions but the adapter off, OK on the ble_enable dialog starts the
        // system enable request for a result.
        assertEquals("android.bluetooth.adapter.action.REQUEST_ENABLE", shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }
}
