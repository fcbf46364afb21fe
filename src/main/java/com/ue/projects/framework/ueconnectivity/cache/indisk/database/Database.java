/*
 * Stores cached strings in the "cachetable" SQLite table of "persistentcache.db", keyed by
 * "id_item". Each public method is synchronized and opens the database and closes it again around
 * its work. Every insert first purges stale rows and may drop the oldest recyclable row. Rows hold
 * the value, a caller-supplied last-modified time, the insertion time and a recycle flag. Table
 * creation and upgrade come from DatabaseConfiguration.creates and DatabaseConstants.tables.
 */
package com.ue.projects.framework.ueconnectivity.cache.indisk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Database {

    private static String TAG = Database.class.getSimpleName();
    private static Database INSTANCE;
    /**
     * Once 20 or more rows have recycle = 1, each insert removes the oldest of them first.
     */
    private static final int MAX_REGISTROS = 20;
    /**
     * In milliseconds: 864,000,000 ms is 10 days. Rows inserted longer ago than this are deleted
     * on the next insert.
     */
    private static final int MAX_TIME_IN_CACHE = 864000000;
    private DBOpenHelper dbHelper;
    private SQLiteDatabase db;

    public static Database getInstance(Context _context) {
        if (INSTANCE == null) {
            INSTANCE = new Database(_context);
        }
        return INSTANCE;
    }

    public Database(Context _context) {
        dbHelper = new DBOpenHelper(_context, "persistentcache.db",
                null, 1);
    }

    /**
     * If a writable database cannot be obtained, it falls back to a readable one, and later writes
     * on that handle then fail inside put's catch.
     */
    private void open() {
        try {
            db = dbHelper.getWritableDatabase();
            db.execSQL("PRAGMA foreign_keys=ON;");
        } catch (SQLiteException ex) {
            db = dbHelper.getReadableDatabase();
        }
    }

    private void close() {
        db.close();
    }



    /**
     * An existing row with the same id is replaced (CONFLICT_REPLACE), which also resets its
     * insertion time to now.
     */
    public synchronized void putString(String id, String value, long lastTimeModified, boolean toRecycle) {
        open();
        put(id, value, lastTimeModified, toRecycle);
        close();
    }

    /**
     * insertiontime is set to the current clock and not to lastTimeModified, so expiry and
     * recycling are based on when the entry was cached.
     */
    private void put(String id, String value, long lastTimeModified, boolean toRecycle) {
        open();
        ContentValues val = new ContentValues();
        val.put("id_item", id);
        val.put("value", value);
        val.put("lasttimemodificatiion", lastTimeModified);
        val.put("insertiontime", System.currentTimeMillis());
        val.put("recycle", toRecycle ? 1 : 0);

        try {
            purgeIfNeeded();
            db.insertWithOnConflict("cachetable", null, val, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteException ex) {
            Log.d(TAG, "[" + TAG + "][cache database]: SQLite Error");
            ex.printStackTrace();
        }

        close();
    }


    /**
     * Runs before the insert, so the row being written is never the one removed. At most one
     * recyclable row is dropped per insert: with 25 recyclable rows, the count only falls by one
     * each time. Rows with recycle = 0 are neither counted nor removed here.
     */
    private void purgeIfNeeded() {
        db.delete("cachetable", "insertiontime < ?",
                new String[] {String.valueOf(System.currentTimeMillis() - MAX_TIME_IN_CACHE)});

        // Drop the oldest recyclable entry once the limit is reached
        Cursor cursor = db.query("cachetable", new String[] {"id_item"}, "recycle = 1", null, null, null,
                "insertiontime");
        if (cursor.getCount() >= MAX_REGISTROS) {
            cursor.moveToFirst();
            String id_item = cursor.getString(0);
            db.delete("cachetable", "id_item = \"" + id_item + "\"", null);
        }
        cursor.close();
    }


    /**
     * Returns 0 when no row has this id, so callers cannot tell a missing entry from a stored time
     * of 0.
     */
    public synchronized long getLastTimeModified(String id) {
        long result = 0;
        open();
        Cursor cursor = db.query("cachetable", new String[] {"lasttimemodificatiion"}, "id_item=?", new String[] {id}, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            result = cursor.getLong(0);

        }
        cursor.close();
        close();
        return result;
    }


    /**
     * Returns null when no row has this id.
     */
    public synchronized String getString(String id) {
        open();
        String result = null;
        Cursor cursor = db.query("cachetable", new String[] { "value" }, "id_item=?", new String[] {id}, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            result = cursor.getString(0);

        }
        cursor.close();
        close();
        return result;
    }






    private static class DBOpenHelper extends SQLiteOpenHelper {

        public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String s : DatabaseConfiguration.creates) {
                db.execSQL(s);
            }
        }

        /**
         * Drops every listed table and then recreates the schema, so all cached data is lost on a
         * version change.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            for (int idx = 0; idx < DatabaseConstants.tables.length; idx++) {
                db.execSQL("DROP TABLE IF EXISTS " + DatabaseConstants.tables[idx]);
            }
            onCreate(db);
        }
    }
}
