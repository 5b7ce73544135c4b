/*
 * Checks the common helpers. The Log wrapper writes under tag BleLobby as "(File.java:line),
 * method(), message". Its verbose, debug and info calls pass only while
 * HiddenMenuData.USE_LOG_ENABLED is set, while warn and error always pass. PreferenceManager
 * writes to a default file named after the package or to a named file, and keeps id-indexed ints
 * with a set of ids. String lists are stored as JSON. PermissionManager reports missing runtime
 * permissions in a fixed order, or null once none are missing.
 */
package com.landario.common;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.BLUETOOTH_SCAN;
import static android.Manifest.permission.POST_NOTIFICATIONS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;

import com.landario.hiddenmenu.HiddenMenuData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceManager prefs = PreferenceManager.getInstance();

    @After
    public void tearDown() {
        // The log flag is static and would otherwise leak into later tests.
        HiddenMenuData.USE_LOG_ENABLED = false;
    }

    private static List<ShadowLog.LogItem> logs() {
        return ShadowLog.getLogsForTag("BleLobby");
    }

    @Test
    public void logPrintsCallerFileAndLineAndGatesLowLevels() {
        ShadowLog.clear();
        HiddenMenuData.USE_LOG_ENABLED = true;
        // Capturing the line number on the same line as Log.d makes it equal to the line the
        // wrapper reports.
        int line = new Throwable().getStackTrace()[0].getLineNumber(); Log.d("hello");
        ShadowLog.LogItem item = logs().get(logs().size() - 1);
        assertEquals(android.util.Log.DEBUG, item.type);
        assertEquals("(CommonTest.java:" + line + "), logPrintsCallerFileAndLineAndGatesLowLevels(), hello", item.msg);
        Log.v("v");
        Log.i("i");
        // With the flag on, verbose, debug and info all appear, three entries in total.
        assertEquals(3, logs().size());

        HiddenMenuData.USE_LOG_ENABLED = false;
        ShadowLog.clear();
        Log.v("v");
        Log.d("d");
        Log.i("i");
        assertTrue(logs().isEmpty());
        Log.w("w");
        Log.e("e");
        // Warn and error ignore the flag.
        assertEquals(2, logs().size());
        assertEquals(android.util.Log.ERROR, logs().get(1).type);
    }

    private SharedPreferences file(String name) {
        return app.getSharedPreferences(name, 0);
    }

    @Test
    public void preferencesUseNamedFilesAndTheIdScheme() {
        prefs.putInt(app, "KEY_USER", 1);
        // Without a file name the value goes to the file named after the package. With one, it
        // goes to that file.
        prefs.putInt(app, "other", "KEY_USER", 2);
        assertEquals(1, file(app.getPackageName()).getInt("KEY_USER", 0));
        assertEquals(2, file("other").getInt("KEY_USER", 0));

        // putInt with an id stores the value under "value"+id and adds the id, as a string, to a
        // set kept under the file's own name.
        prefs.putInt(app, "ids", 7, 70);
        prefs.putInt(app, "ids", 8, 80);
        assertEquals(new HashSet<>(Arrays.asList("7", "8")), file("ids").getStringSet("ids", null));
        assertEquals(70, file("ids").getInt("value7", 0));
        // An int stored by id can be read back as its decimal string.
        assertEquals("70", prefs.getString(app, "ids", 7));

        prefs.remove(app, "ids", new HashSet<>(Collections.singletonList(7)));
        assertFalse(file("ids").contains("value7"));
        assertEquals(80, file("ids").getInt("value8", 0));

        prefs.putString(app, "all", "keep", "x");
        prefs.putInt(app, "all", 1, 10);
        prefs.putInt(app, "all", 2, 20);
        // Removing every id empties the whole file, including the unrelated "keep" entry.
        prefs.remove(app, "all", new HashSet<>(Arrays.asList(1, 2)));
        assertTrue(file("all").getAll().isEmpty());
    }

    @Test
    public void stringListIsStoredAsJsonAndAnEmptyListRemovesTheKey() {
        prefs.putStringSet(app, "list", new ArrayList<>(Arrays.asList("a", "b")));
        // The list is kept as a JSON array string under the given key.
        assertEquals("[\"a\",\"b\"]", prefs.getString(app, "list", ""));
        prefs.putStringSet(app, "list", new ArrayList<>());
        assertFalse(file(app.getPackageName()).contains("list"));
    }

    @Test
    public void requirePermissionsListsMissingOnesOnceAndNullWhenAllGranted() {
        PermissionManager pm = PermissionManager.getInstance();
        // Background location is not among the permissions checked.
        assertEquals(Arrays.asList(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT, POST_NOTIFICATIONS),
                new ArrayList<>(pm.requirePermissions(app)));
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, BLUETOOTH_SCAN, POST_NOTIFICATIONS);
        // Only the still-missing permissions remain, in the same order.
        assertEquals(Arrays.asList(ACCESS_COARSE_LOCATION, BLUETOOTH_CONNECT), new ArrayList<>(pm.requirePermissions(app)));
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, BLUETOOTH_CONNECT);
        assertNull(pm.requirePermissions(app));
    }
}
