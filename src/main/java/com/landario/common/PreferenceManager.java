/*
 * Reads and writes SharedPreferences through a singleton, opening every file in private mode by
 * name. Overloads without a name use the file named after the app's package and forward to the
 * named versions. A separate scheme stores integers by numeric id: the string set under "ids"
 * lists the ids in use, and each value sits under "value" plus the id; putInt with an int key
 * writes these, getString with an int key reads them, and remove with a set of ids drops them.
 * Every write uses apply, so it returns before the change reaches disk.
 */
package com.landario.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class PreferenceManager {
    public static final String KEY_AUTO_OPEN = "KEY_AUTO_OPEN";
    public static final String KEY_USER = "KEY_USER";

    public static final String KEY_FIRST_LAUNCH = "KEY_FIRST_LAUNCH";
    public static final String NAME_FIRST_LAUNCH = "FirstLaunch";

    private static final PreferenceManager instance = new PreferenceManager();

    private PreferenceManager(){}

    public static PreferenceManager getInstance() {
        return instance;
    }

    private SharedPreferences getPreferences(Context context, String name) {
        // Each call fetches the file again; Android keeps one SharedPreferences instance per name,
        // so repeated lookups do not reread it.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor(Context context, String name) {
        return getPreferences(context, name).edit();
    }

    public void clear(Context context, String name) {
        getEditor(context,name).clear().apply();
    }

    public Map<String, ?> getAll(Context context, String name) {
        return getPreferences(context, name).getAll();
    }

    public int getInt(Context context, String key, int defValue) {
        return getInt(context, context.getPackageName(), key, defValue);
    }

    public Set<String> getStringSet(Context context, String key, Set<String> defValues) {
        return getStringSet(context, context.getPackageName(), key, defValues);
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        return getBoolean(context, context.getPackageName(), key, defValue);
    }

    public void putStringSet(Context context, String key, Set<String> value) {
        putStringSet(context, context.getPackageName(), key, value);
    }

    public void putBoolean(Context context, String key, boolean value) {
        putBoolean(context, context.getPackageName(), key, value);
    }

    public void putString(Context context, String key, String value) {
        putString(context, context.getPackageName(), key, value);
    }

    public void putStringSet(Context context, String key, ArrayList<String> stringArray) {
        putStringSet(context, context.getPackageName(), key, stringArray);
    }

    public void remove(Context context, String key) {
        remove(context, context.getPackageName(), key);
    }

    public Set<String> getStringSet(Context context, String name, String key, Set<String> defValues) {
        try {
            // Any exception, such as a ClassCastException when the key holds a String written by
            // the ArrayList overload below, falls back to defValues.
            return getPreferences(context, name).getStringSet(key, defValues);
        } catch (Exception ignore) {
        }
        return defValues;
    }

    public boolean getBoolean(Context context, String name, String key, boolean defValue) {
        boolean val = getPreferences(context, name).getBoolean(key, defValue);
        // Log.d prints only while HiddenMenuData.USE_LOG_ENABLED is set, so these value traces
        // build a string but produce no output otherwise.
        Log.d("key=" + key + ", value=" + val);
        return val;
    }

    public void putStringSet(Context context, String name, String key, Set<String> value) {
        getEditor(context, name).putStringSet(key, value).apply();
    }

    public void putString(Context context, String name, String key, String value) {
        Log.d("key=" + key + ", value=" + value);
        getEditor(context, name).putString(key, value).apply();
    }


    public void putBoolean(Context context, String name, String key, boolean value) {
        Log.d("key=" + key + ", value=" + value);
        getEditor(context, name).putBoolean(key, value).apply();
    }

    /**
     * The list is stored as one JSON array string, e.g. a and b become ["a","b"], so it has to be
     * read back with getString and parsed, not with getStringSet.
     */
    public void putStringSet(Context context, String name, String key, ArrayList<String> stringArray) {
        SharedPreferences.Editor editor = getEditor(context, name);
        JSONArray jsonStringArray = new JSONArray();
        for (int i = 0; i < stringArray.size(); i++) {
            jsonStringArray.put(stringArray.get(i));
        }

        if(!stringArray.isEmpty()) {
            editor.putString(key, jsonStringArray.toString());
        } else {
            // Putting a null string removes the key, so an empty list leaves no entry instead of
            // storing "[]".
            editor.putString(key, null);
        }

        editor.apply();
    }

    @NonNull
    public String getString(Context context, String key, String defValue) {
        return getString(context, context.getPackageName(), key, defValue);
    }

    public void remove(Context context, String name, String key) {
        Log.d("key=" + key);
        getEditor(context, name).remove(key).apply();
    }

    private static String valueKey(String key) {
        // Key under which an id's integer value is stored, e.g. id "7" gives "value7".
        return "value" + key;
    }

    public int getInt(Context context, String name, String key) {return getInt(context, name,key, 0 );}

    public int getInt(Context context, String name, String key, int defValue) {
        // An empty or null key returns defValue without touching the file.
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }

        int val = getPreferences(context, name).getInt(key, defValue);
        Log.d("key=" + key + ", value=" + val);
        return val;
    }

    @NonNull
    public String getString(Context context, String name, String key, String defValue) {
        String val = defValue;
        // A null key skips the lookup and yields defValue.
        if (key != null) {
            val = getPreferences(context, name).getString(key, defValue);
        }
        Log.d("key=" + key + ", value=" + val);
        return val;
    }

    public void putInt(Context context, String name, String key, int value) {
        Log.d("key=" + key + ", value=" + value);
        getEditor(context, name).putInt(key, value).apply();
    }

    public void putInt(Context context, String key, int value) {
        putInt(context, context.getPackageName(), key, value);
    }

    private String keyForId(int value) {
        return valueKey(Integer.toString(value));
    }

    /**
     * Example: putInt(ctx, "n", 7, 3) adds "7" to the ids set and writes 3 under "value7", and
     * both changes go out in one apply.
     */
    public void putInt(Context context, String name, int key, int value) {
        Log.d("id=" + key + ", value=" + value);
        SharedPreferences.Editor editor = getEditor(context, name);
        Set<String> ids = getPreferences(context, name).getStringSet("ids", new HashSet<>());
        ids.add(Integer.toString(key));
        editor.putStringSet("ids", ids);
        editor.putInt(keyForId(key), value);
        editor.apply();
    }

    @NonNull
    public String getString(Context context, String name, int key) {
        Log.d("id=" + key);
        Set<String> ids = getPreferences(context, name).getStringSet("ids", new HashSet<>());
        // An id of -1 returns an empty string before the ids are searched.
        if (key == -1) {
            return "";
        }

        // With no ids stored nothing can match, so the method warns and returns empty.
        if (ids.size() == 0) {
            Log.w("ids size is 0");
            return "";
        }
        for (String id : ids) {
            Log.i("prefID=" + id);
            // Continuing the putInt example, key 7 matches "7" and the stored 3 comes back as the
            // string "3"; an id that is listed but has no value gives "0".
            if (key == Integer.parseInt(id)) {
                String val = Integer.toString(getPreferences(context, name).getInt(valueKey(id), 0));
                Log.i("value=" + val);
                return val;
            }
        }
        return "";
    }

    public void remove(Context context, String name, HashSet<Integer> removeIds) {
        Log.d("ids size=" + removeIds.size());
        Set<String> preferencesId = getPreferences(context, name).getStringSet("ids", new HashSet<>());
        SharedPreferences.Editor editor = getEditor(context, name);
        // When the request holds as many ids as are stored, the whole named file is cleared,
        // including any entries outside the id scheme. This test compares counts only, not the ids
        // themselves.
        if (removeIds.size() == preferencesId.size()) {
            preferencesId.clear();
            editor.clear();
            editor.apply();
            return;
        }

        // Otherwise each requested id that is stored has its "value" entry removed, and ids not
        // stored are skipped.
        for (Integer id : removeIds) {
            String idString = Integer.toString(id);
            if (preferencesId.contains(idString)) {
                preferencesId.remove(idString);
                editor.remove(valueKey(idString));
            }
        }
        editor.apply();
    }

    public void delete(Context context, String name) {
        // This resolves to the two-argument remove, so name is treated as a key and removed from
        // the file named after the package.
        remove(context, name);
    }

    public boolean isContain(Context context, String name, String key) {
        // True if the key exists with any value type, even one written by a different put method.
        return getPreferences(context, name).contains(key);
    }
}
