/*
 * Stores registered lobby keys in a single SQLite table, LOBBY_INFO, with keyName as primary key
 * plus dong, ho, password and eKey text columns. Each method opens the database, runs one
 * statement or query and closes it before returning, so calls share no open handle. Lookups either
 * return their values directly or, for getLobbyInfo and printLobbyName, pass each row to the
 * QueryResultListener given to the five-argument constructor.
 */
package com.landario.lobby;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.landario.common.Log;

import java.util.ArrayList;

public class DBAccessManager extends SQLiteOpenHelper {
    private QueryResultListener resultListener;

    public DBAccessManager(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version, QueryResultListener listener) {
        // The file name, cursor factory and version are fixed here as LOBBY_INFO.db, the default
        // and 1, whatever is passed; the listener is kept for the row-reporting methods.
        super(context, "LOBBY_INFO.db", null, 1);
        this.resultListener = listener;
    }

    public DBAccessManager(Context context) {
        // Leaves resultListener null, so getLobbyInfo and printLobbyName read the rows but report
        // none.
        super(context, "LOBBY_INFO.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; this column order is what the cursor
        // getters below read by index 0 to 4.
        String sqL = "CREATE TABLE LOBBY_INFO(" +
                " keyName TEXT PRIMARY KEY, dongNum TEXT, hoNum TEXT, " +
                "password TEXT, eKeyNum TEXT" + ")";
        db.execSQL(sqL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public int onCount() {
        SQLiteDatabase db = getReadableDatabase();
        int count;
        // Counts by fetching every row; an empty table gives 0.
        Cursor cur = db.rawQuery("select * from LOBBY_INFO", null);
        count = cur.getCount();
        cur.close();
        db.close();
        Log.d("count=" + count);
        return count;
    }

    public void onInsert(String keyValue, String dong, String ho, String pw, String eKey) {
        SQLiteDatabase db = getWritableDatabase();
        // A keyName already stored violates the primary key, and execSQL then throws an
        // SQLException instead of overwriting the row.
        db.execSQL("INSERT INTO LOBBY_INFO VALUES(?,?,?,?,?)", new Object[]{keyValue, dong, ho, pw, eKey});
        db.close();
    }


    public int onLike(String keyValue) {
        SQLiteDatabase db = getWritableDatabase();
        int count;
        // Matches keyName exactly, not by pattern; since keyName is the primary key, the count is
        // 0 or 1.
        Cursor cur = db.rawQuery("SELECT keyName from LOBBY_INFO where keyName = ?", new String[]{String.valueOf(keyValue)});
        count = cur.getCount();
        cur.close();
        db.close();
        if (count > 0) Log.d("keyValue=" + keyValue + ", count=" + count);
        return count;
    }

    public void onDelete(String keyValue) {
        SQLiteDatabase db = getWritableDatabase();
        Log.i(keyValue);
        // Deleting a key that is not stored changes nothing and does not throw.
        db.execSQL("delete from LOBBY_INFO where keyName = ?", new Object[]{String.valueOf(keyValue)});
        db.close();
    }

    public void onUpdate(String keyValue, String newPw) {
        SQLiteDatabase db = getWritableDatabase();
        // String.valueOf turns a null password into the text "null"; a keyName with no row updates
        // nothing.
        db.execSQL("update LOBBY_INFO set password = ? where keyName = ?", new Object[]{String.valueOf(newPw), String.valueOf(keyValue)});
        db.close();
    }

    public void onDeleteAll() {
        Log.i();
        SQLiteDatabase db = getWritableDatabase();
        // Empties the table but keeps it, so later inserts work without onCreate running again.
        db.execSQL(String.format("delete from LOBBY_INFO "));
        db.close();
    }

    public void getLobbyInfo() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cur = db.rawQuery("select * from LOBBY_INFO", null);
        // num is the zero-based row position handed to the listener, e.g. 0, 1 and 2 for three
        // rows.
        int num = 0;
        while (cur.moveToNext()) {
            String keyValue = cur.getString(0);
            String dong = cur.getString(1);
            String ho = cur.getString(2);
            String pw = cur.getString(3);
            String eKey = cur.getString(4);
            if (resultListener != null) {
                resultListener.OnQueryResult(num, keyValue, dong, ho, pw, eKey);
            }
            num++;
        }
        cur.close();
        db.close();
    }

    public void printLobbyName() {
        SQLiteDatabase db = getReadableDatabase();
        // Same row walk as getLobbyInfo, reporting every row with all five columns to the
        // listener.
        Cursor cur = db.rawQuery("select * from LOBBY_INFO", null);
        int num = 0;
        while (cur.moveToNext()) {
            String keyValue = cur.getString(0);
            String dong = cur.getString(1);
            String ho = cur.getString(2);
            String pw = cur.getString(3);
            String eKey = cur.getString(4);
            if (resultListener != null) {
                resultListener.OnQueryResult(num, keyValue, dong, ho, pw, eKey);
            }
            num++;
        }
        cur.close();
        db.close();
    }

    public ArrayList<String> getLobbyList() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<String> lobbyList = new ArrayList<String>();
        Cursor cur = db.rawQuery("select * from LOBBY_INFO", null);
        while (cur.moveToNext()) {
            // Only the key name is listed, prefixed with Constants.CMX_LOB.
            lobbyList.add(Constants.CMX_LOB + cur.getString(0));
        }
        cur.close();
        db.close();

        return lobbyList;
    }

    public String[] openLobbyInfo(String keyValue) {
        SQLiteDatabase db = getReadableDatabase();
        // All five entries stay null when no row matches, so callers must check them; a match
        // fills them in column order keyName, dong, ho, password, eKey.
        String[] values = new String[5];
        Cursor cur = db.rawQuery("select * from LOBBY_INFO where keyName = ?", new String[]{String.valueOf(keyValue)});
        while (cur.moveToNext()) {
            values[0] = cur.getString(0);
            values[1] = cur.getString(1);
            values[2] = cur.getString(2);
            values[3] = cur.getString(3);
            values[4] = cur.getString(4);
        }
        cur.close();
        db.close();
        return values;
    }

    public String getEKeyValue() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cur = db.rawQuery("select * from LOBBY_INFO", null);
        String values = "";
        while (cur.moveToNext()) {
            // Overwritten on every row, so the result is the eKey of the last row the cursor
            // returns, or an empty string when the table is empty.
            values = cur.getString(4);
        }
        cur.close();
        db.close();
        Log.d("eKey=********");
        return values;
    }
}
