/*
 * Opens screens, a CmxDialog and the hidden menu under Robolectric and checks what their layouts
 * show: toolbar titles, key counts, which dialog buttons are visible, and what the hidden menu's
 * rows store or send. Every screen is built through open, which runs the activity's setup and then
 * drains the main looper. That way work posted during creation, such as a rebind that
 * ViewDataBinding.requestRebind posts on its root view, has run before any view is read. setUp
 * makes Bluetooth LE present and enabled and sets the resident user before each test.
 */
package com.landario.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.custom.widget.CmxDialog;
import com.landario.hiddenmenu.HiddenMenuActivity;
import com.landario.hiddenmenu.HiddenMenuData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BindingScreensTest {
    /**
     * Robolectric's application for this test; the database and the hidden menu's
     * SharedPreferences checked below live in it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Constants.USER is a static field that other test classes also set, so it is assigned
        // here for every test rather than relied on.
        Constants.USER = Constants.User.RESIDENT;
    }

    /**
     * setClass retargets the caller's Intent at the screen, so an empty Intent or one holding only
     * extras is enough, and its extras go with it.
     */
    private Activity open(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent.setClass(context, screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Throws NullPointerException if the id is absent and ClassCastException if the view is not a
     * TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void eachScreenOpensWithItsToolbarTitle() {
        assertEquals("Select user", text(open(EntranceActivity.class, new Intent()).getWindow().getDecorView(), R.id.tv_title));
        assertEquals("Key registration", text(open(KeyRegisterActivity.class, new Intent()).getWindow().getDecorView(), R.id.tv_title));
        assertEquals("Delete all household keys", text(open(ResidentKeyDeleteActivity.class, new Intent()).getWindow().getDecorView(), R.id.tv_title));
        assertEquals("Settings", text(open(SettingsActivity.class, new Intent()).getWindow().getDecorView(), R.id.tv_title));

        // Arguments follow the column order openLobbyInfo returns in RulesTest: lobby id, dong,
        // ho, password, eKey. This gives MainActivity one stored key before it opens.
        new DBAccessManager(context).onInsert("010102", "0101", "1203", "5678", "12345678");
        assertEquals("Lobby gates", text(open(MainActivity.class, new Intent()).getWindow().getDecorView(), R.id.tv_title));
        // All extras are strings; with the resident user from setUp, a count of "7" reads 7/7, the
        // resident limit.
        Intent management = new Intent().putExtra("dong", "0101").putExtra("lobbyNum", "02").putExtra("keyCount", "7")
                .putExtra("className", "MainActivity");
        assertEquals("7/7", text(open(KeyManagementActivity.class, management).getWindow().getDecorView(), R.id.tv_key_num));
        // BleInfo takes its values in its own order, with the lobby "02" third rather than the id
        // "010102"; keyCount "3" then shows as Keys 3/7.
        Intent delete = new Intent().putExtra("EXTRA_BLE_INFO", new BleInfo("0101", "1203", "02", "5678", "12345678"))
                .putExtra("keyCount", "3").putExtra("EXTRA_DELETE_TYPE", 2);
        assertEquals("Keys 3/7", text(open(KeyDeleteActivity.class, delete).getWindow().getDecorView(), R.id.tv_key_info));
    }

    @Test
    public void dialogShowsTitleMessageAndOnlyTheButtonsItsCallerSet() {
        boolean[] ok = {false};
        // findViewById already works before show, so the constructor has set the content, and with
        // no setter called OK is hidden.
        CmxDialog dialog = new CmxDialog(open(EntranceActivity.class, new Intent()));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_ok).getVisibility());
        // Each setter returns the dialog; only OK is set, so cancel and the check row must stay
        // hidden.
        dialog.setTitle("Title").setMessage("Message").setOkButton(d -> ok[0] = true);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getWindow().getDecorView();
        assertEquals("Title", text(root, R.id.tv_title));
        assertEquals("Message", text(root, R.id.tv_message));
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_ok).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_check).getVisibility());
        // The click runs the listener and also dismisses the dialog, as the next two lines check.
        root.findViewById(R.id.btn_ok).performClick();
        assertTrue(ok[0]);
        assertFalse(dialog.isShowing());

        // Once a check box is set, OK stays disabled until the box is ticked.
        CmxDialog agree = new CmxDialog(open(EntranceActivity.class, new Intent())).setCheckBox("Agree", true, null);
        assertFalse(agree.findViewById(R.id.btn_ok).isEnabled());
        agree.findViewById(R.id.cb_check).performClick();
        assertTrue(agree.findViewById(R.id.btn_ok).isEnabled());
    }

    @Test
    public void hiddenMenuListsFourRowsAndTheLogRowStoresItsFlag() {
        Activity menu = open(HiddenMenuActivity.class, new Intent());
        RecyclerView list = menu.findViewById(R.id.hidden_recycler);
        // setup lays out the list, so all four rows exist as children without scrolling.
        assertEquals(4, list.getChildCount());
        assertEquals("Log disable", text(list.getChildAt(0), R.id.text));

        // Ticking the first row's check writes KEY_LOG_ENABLED into the hidden menu's preferences
        // file.
        list.getChildAt(0).findViewById(R.id.check).performClick();
        assertTrue(context.getSharedPreferences(HiddenMenuData.NAME_HIDDEN_MENU, Context.MODE_PRIVATE)
                .getBoolean(HiddenMenuData.KEY_LOG_ENABLED, false));

        // Without the mail app the log goes out through the chooser, to any app that sends text.
        menu = open(HiddenMenuActivity.class, new Intent());
        list = menu.findViewById(R.id.hidden_recycler);
        // Tapping the second row's card shows a confirmation dialog, whose OK starts the send.
        list.getChildAt(1).findViewById(R.id.card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent sent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        // EXTRA_INTENT holds the send that the chooser wraps.
        Intent mail = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(mail.getPackage());
        assertEquals("text/plain", mail.getType());
        // The static flag is set back to false so later tests start with logging off.
        HiddenMenuData.USE_LOG_ENABLED = false;
    }
}
