package com.dralatec.keeva;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

/**
 * A persistent key-value store: one SQLite table in the file dbName, in the folder dataFolder
 * under the app's files (directly in the app's files when dataFolder is empty). Queries are LIKE
 * patterns over the keys, so "prefix%" lists the keys that start with prefix.
 */
public final class Keeva {
    private static final String TAG = "Keeva";
    private static final String TABLE = "keeva";

    private final SQLiteDatabase db;

    public Keeva(Context context, String dbName, String dataFolder) {
        File dir = context.getFilesDir();
        if (dataFolder != null && dataFolder.length() > 0) {
            dir = new File(dir, dataFolder);
        }
        dir.mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(new File(dir, dbName), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (k TEXT PRIMARY KEY, v TEXT)");
    }

    public void putForNonEncryptedKey(String key, String value) {
        ContentValues row = new ContentValues();
        row.put("k", key);
        row.put("v", value);
        db.insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
        log("put " + key);
    }

    public String getForNonEncryptedKey(String key) {
        Cursor cursor = db.rawQuery("SELECT v FROM " + TABLE + " WHERE k = ?", new String[]{key});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void removeForNonEncryptedKey(String key) {
        db.delete(TABLE, "k = ?", new String[]{key});
        log("removed " + key);
    }

    public int countForNonEncryptedQuery(String query) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE k LIKE ?", new String[]{query});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public HashMap<String, String> getForNonEncryptedQuery(String query) {
        return getForNonEncryptedQuery(query, Integer.MAX_VALUE);
    }

    /**
     * @return at most limit of the entries whose keys match the query
     */
    public HashMap<String, String> getForNonEncryptedQuery(String query, int limit) {
        HashMap<String, String> result = new HashMap<String, String>();
        Cursor cursor = db.rawQuery("SELECT k, v FROM " + TABLE + " WHERE k LIKE ?", new String[]{query});
        try {
            while (result.size() < limit && cursor.moveToNext()) {
                result.put(cursor.getString(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static void log(String message) {
        if (KeevaConfig.logDebug) {
            Log.d(TAG, message);
        }
    }
}
