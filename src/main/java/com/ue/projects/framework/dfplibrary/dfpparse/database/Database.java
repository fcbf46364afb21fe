/*
 * Stores per-slot ad timing rows in the timingtable table of the SQLite file DFP.db. Each public
 * static method opens a fresh Database for the given context, runs one private operation and
 * closes it again. With a null context those methods do nothing or return 0. setTimming writes a
 * row with conflict replacement, getTimming reads last_time for one section, type and position,
 * and getLastSharedTimming reads the largest last_time of all rows. recycleAds deletes rows whose
 * stored gap and the global gap have both elapsed relative to a passed value.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Database {
    private static String TAG = "Database";
    private DBOpenHelper dbHelper;
    private SQLiteDatabase db;

    /**
     * onCreate runs each statement in DatabaseConfiguration.creates; onUpgrade drops each table in
     * DatabaseConstants.tables and then recreates them, so an upgrade discards every stored
     * timing.
     */
    private static class DBOpenHelper extends SQLiteOpenHelper {

        public DBOpenHelper(Context _context, String _dbname, SQLiteDatabase.CursorFactory _factory, int _version) {
            super(_context, _dbname, _factory, _version);
        }

        @Override
        public void onCreate(SQLiteDatabase _db) {
            Log.d("UE","oncreate database");
            String[] creates = DatabaseConfiguration.creates;
            for(String create: creates){
                _db.execSQL(create);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) {
            Log.d("UE","onupgrade database");
            String[] tables = DatabaseConstants.tables;

            for(String table : tables){
                _db.execSQL("DROP TABLE IF EXISTS "+table);
            }
            onCreate(_db);
        }
    }

    public Database(Context _context) {
        // Raising this version number makes onUpgrade drop and rebuild all tables on the next
        // open.
        dbHelper = new DBOpenHelper(_context, "DFP.db", null, 2);
    }

    public static void recycleAds(Context context, long time_gap, long global_time_gap)
    {
        if(context != null)
        {
            Database db = new Database(context);
            db.open();
            db.recycleAds(time_gap, global_time_gap);
            db.close();
        }
    }

    public static void setTimming(Context context, String id_section,
                                  String ue_ad_type, int position,
                                  long time_gap, long time) {
        if(context != null)
        {
            Database db = new Database(context);
            db.open();
            db.setTimming(id_section, ue_ad_type, position, time_gap, time);
            db.close();
        }
    }

    public static long getTimming(Context context, String id_section,
                                  String ue_ad_type, int position) {
        if(context != null)
        {
            Database db = new Database(context);
            db.open();
            long l = db.getTimming(id_section, ue_ad_type, position);
            db.close();
            return l;
        }
        return 0;
    }

    public static long getLastSharedTimming(Context context) {
        if(context != null)
        {
            Database db = new Database(context);
            db.open();
            long l = db.getLastSharedTimming();
            db.close();
            return l;
        }
        return 0;
    }

    private void open() {
        try {
            db = dbHelper.getWritableDatabase();
            db.execSQL("PRAGMA foreign_keys=ON;");
        } catch (SQLiteException e) {
            db = dbHelper.getReadableDatabase();
        }
    }

    private void close() {
        db.close();
    }

    private void setTimming(String id_section, String ue_ad_type,
                            int position, long time_gap, long time) {
        ContentValues cv = new ContentValues();
        cv.put("id_section", id_section);
        cv.put("ad_unit_type", ue_ad_type);
        cv.put("position", position);
        cv.put("time_gap", time_gap);
        cv.put("last_time", time);
        try {
            // A row that conflicts with a table constraint replaces the existing row instead of
            // failing. A SQLiteException is logged and not rethrown, so a failed write leaves the
            // table unchanged.
            db.insertWithOnConflict("timingtable", null, cv,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteException e) {
            Log.d(TAG, "[" + TAG + "][toggle_Fav]: SQLite Error");
            e.printStackTrace();
        }
    }

    private long getTimming(String id_section, String ue_ad_type, int position) {
        long time = 0;
        String where = "id_section=? AND ad_unit_type=? AND position=?";
        // Selection arguments must be strings, so position is converted here; a null section or
        // type becomes the text "null" and matches only rows holding that text.
        String[] whereArgs = new String[]{String.valueOf(id_section),
                String.valueOf(ue_ad_type), String.valueOf(position)};
        String[] columns =
                new String[]{"last_time"};
        Cursor cursor = db.query("timingtable", columns,
                where, whereArgs, null, null, null);
        // With no match the result stays 0; if several rows match, only the first row is read.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            time = cursor.getLong(0);
        }
        cursor.close();
        return time;

    }
    private long getLastSharedTimming() {
        long time = 0;
        String where = null;
        String[] columns =
                new String[]{"MAX(last_time)"};
        // With no WHERE clause and a MAX aggregate, the query returns a single row even when the
        // table is empty, so the count check passes.
        Cursor cursor = db.query("timingtable", columns,
                where, null, null, null, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            time = cursor.getLong(0);
        }
        cursor.close();
        return time;

    }

    private void recycleAds(long time_gap, long global_time_gap) {
        // The stored time_gap is also multiplied by 1000 in the SQL, so both gaps are in units
        // 1000 times coarser than last_time and the passed time_gap.
        long global_time_gap_recount = global_time_gap*1000;
        // A row is deleted only if both limits are passed. For example, with argument 100000, a
        // row with gap 30 and last_time 60000, and a global gap of 20: 30000+60000 and 20000+60000
        // are both below 100000, so the row is deleted. With last_time 75000 the first sum is
        // 105000, so the row is kept.
        String where = "time_gap *1000 + last_time < " + time_gap
                        + " AND " + global_time_gap_recount + " + last_time < " + time_gap;
        db.delete("timingtable", where, null);
    }

}
