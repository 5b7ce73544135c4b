/*
 * Checks the rules that need no gate: DBAccessManager's storage and lookups, the registration
 * form's checks for residents and managers, and KeyManagementActivity's count text and which
 * delete entries it shows. The form tests read the activity's private bleManager field by
 * reflection: null means no connection was begun, otherwise its name shows which gate would be
 * contacted. They then call successRegister themselves and read the row it stores. Starting
 * screens, granting permissions and idling come from AppFlowTest's static helpers.
 */
package com.landario.lobby;

import static com.landario.lobby.AppFlowTest.assertStarted;
import static com.landario.lobby.AppFlowTest.grantAll;
import static com.landario.lobby.AppFlowTest.start;
import static com.landario.lobby.AppFlowTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.landario.blemanager.BleManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * A fresh DBAccessManager for each test instance, on Robolectric's application.
     */
    private final DBAccessManager db = new DBAccessManager(RuntimeEnvironment.getApplication());

    @Test
    public void databaseStoresFindsListsAndDeletesKeys() {
        db.onInsert("010102", "0101", "1203", "1357", "11112222");
        db.onInsert("020305", "0203", "0405", "2468", "33334444");
        assertEquals(2, db.onCount());
        // onLike matches the whole id: "010102" gives 1, while the prefix "0101" gives 0.
        assertEquals(1, db.onLike("010102"));
        assertEquals(0, db.onLike("0101"));
        assertArrayEquals(new String[]{"010102", "0101", "1203", "1357", "11112222"}, db.openLobbyInfo("010102"));
        // Each lobby name is CMXLOB plus the row's id, listed here as 010102 then 020305.
        assertEquals(Arrays.asList("CMXLOB010102", "CMXLOB020305"), db.getLobbyList());
        // With both rows present, the eKey returned is 33334444, the one of row 020305.
        assertEquals("33334444", db.getEKeyValue());
        db.onDelete("010102");
        assertEquals(Collections.singletonList("CMXLOB020305"), db.getLobbyList());
        db.onDeleteAll();
        assertEquals(0, db.onCount());
        // An empty table gives an empty string, not null.
        assertEquals("", db.getEKeyValue());
    }

    private static KeyRegisterActivity form(int user) {
        // The user is set before the form starts, so the form is created for that role.
        Constants.USER = user;
        grantAll();
        return start(KeyRegisterActivity.class);
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static void fill(Activity a, String dong, String lobby, String ho, String pw) {
        type(a, R.id.et_dong, dong);
        type(a, R.id.et_lobby, lobby);
        type(a, R.id.et_ho, ho);
        type(a, R.id.et_pw, pw);
    }

    private static void register(KeyRegisterActivity a) {
        a.findViewById(R.id.btn_register).performClick();
        AppFlowTest.idle();
    }

    /**
     * Null when the activity has made no BleManager, meaning no gate was contacted.
     */
    private static String bleName(Activity a) {
        BleManager m = ReflectionHelpers.getField(a, "bleManager");
        return m == null ? null : m.getBleName();
    }

    @Test
    public void residentFormNeedsEveryFieldPadsNumbersAndStoresANewEKey() {
        KeyRegisterActivity a = form(Constants.User.RESIDENT);
        View button = a.findViewById(R.id.btn_register);
        // Ho is left empty: for a resident the register button stays disabled until all four
        // fields hold text.
        fill(a, "101", "2", "", "1357");
        assertFalse(button.isEnabled());
        type(a, R.id.et_ho, "1203");
        assertTrue(button.isEnabled());

        // A 3-digit password gets past the button but fails on click, with a confirm_info toast
        // and no BleManager.
        type(a, R.id.et_pw, "135");
        register(a);
        assertEquals(a.getString(R.string.confirm_info), ShadowToast.getTextOfLatestToast());
        assertNull(bleName(a));

        type(a, R.id.et_pw, "1357");
        register(a);
        // Dong 101 padded to 0101 and lobby 2 padded to 02 give the target CMXLOB010102.
        assertEquals("CMXLOB010102", bleName(a));
        // Called directly with the ack00 text; this stores the row and starts MainActivity.
        a.successRegister(0, a.getString(R.string.ack00), (byte) 0);
        String[] row = db.openLobbyInfo("010102");
        assertArrayEquals(new String[]{"010102", "0101", "1203", "1357"}, Arrays.copyOf(row, 4));
        // The eKey is a new eight-digit value, not the 12345678 that other tests store.
        assertTrue(row[4].matches("\\d{8}") && !row[4].equals("12345678"));
        assertStarted(MainActivity.class);
    }

    @Test
    public void managerFormSkipsHoRefusesAStoredLobbyAndReusesTheStoredEKey() {
        // An existing row for 010102 supplies ho 9999 and eKey 87654321.
        db.onInsert("010102", "0101", "9999", "2468", "87654321");
        // For a manager, the empty ho does not disable the button.
        KeyRegisterActivity a = form(Constants.User.MANAGER);
        fill(a, "101", "2", "", "2468");
        assertTrue(a.findViewById(R.id.btn_register).isEnabled());
        register(a);
        // Lobby 2 is already stored as 010102, so registration stops with registered_already.
        assertEquals(a.getString(R.string.registered_already), ShadowToast.getTextOfLatestToast());
        assertNull(bleName(a));

        type(a, R.id.et_lobby, "3");
        register(a);
        assertEquals("CMXLOB010103", bleName(a));
        a.successRegister(0, a.getString(R.string.ack00), (byte) 0);
        // The new row 010103 copies ho 9999 and eKey 87654321 from the stored row; the password
        // 2468 is the one typed.
        assertArrayEquals(new String[]{"010103", "0101", "9999", "2468", "87654321"}, db.openLobbyInfo("010103"));
    }

    /**
     * deleteEntries and allKeyDelete are View visibility constants for the two single-delete
     * entries and the all-keys entry.
     */
    private static void assertCount(int user, String count, String text, int deleteEntries, int allKeyDelete) {
        Constants.USER = user;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KeyManagementActivity.class)
                .putExtra("className", "MainActivity").putExtra("dong", "0101").putExtra("lobbyNum", "02")
                .putExtra("keyCount", count);
        Activity a = Robolectric.buildActivity(KeyManagementActivity.class, i).setup().get();
        assertEquals(text, text(a, R.id.tv_key_num));
        assertEquals(deleteEntries, a.findViewById(R.id.management_delete1).getVisibility());
        assertEquals(deleteEntries, a.findViewById(R.id.management_delete2).getVisibility());
        assertEquals(allKeyDelete, a.findViewById(R.id.allkey_delete).getVisibility());
    }

    @Test
    public void keyCountTextAndFullRing() {
        // The resident limit is 7 and the manager's is 128; the two delete entries show only for a
        // resident at a full 7/7, and all-keys delete only for residents.
        assertCount(Constants.User.RESIDENT, "3", "3/7", View.GONE, View.VISIBLE);
        assertCount(Constants.User.RESIDENT, "7", "7/7", View.VISIBLE, View.VISIBLE);
        assertCount(Constants.User.MANAGER, "5", "5/128", View.GONE, View.GONE);
        assertCount(Constants.User.MANAGER, "7", "7/128", View.GONE, View.GONE);
    }
}
