/*
 * Stores favorite and history news items in a local SQLite database with two tables. Static
 * helpers take a Database, or for history a Context, and forward to private instance methods.
 * Those methods build ContentValues from a CMSItem, or read rows back, and run the matching
 * insert, update, delete or query on the shared db handle. Instance work needs open() first,
 * because db is only assigned there; the Context-based history helpers open and close their own
 * instance around each call. The nested open helper creates the schema from DatabaseConfiguration
 * and upgrades it by replaying trailing DB_UPGRADES entries.
 */
package it.rcs.corriere.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;

import it.rcs.corriere.data.datatypes.favoritos.FavoritosItem;
import it.rcs.corriere.data.dto.news.CorriereNoticiaItem;
import it.rcs.corriere.data.parser.CorriereParse;

public class Database
{
    /**
     * Null until open() runs; every query, insert and delete below dereferences it, so calling
     * them earlier throws a NullPointerException.
     */
    private SQLiteDatabase db;
    private DBOpenHelper dbHelper;
    private static String TAG = "Database";

    /**
     * Result codes of toggle_fav: -1 when the favorites cap blocks an insert, 0 when nothing was
     * inserted (including a removal), 1 when a row was inserted.
     */
    public static final int MAX_FAV_IN_DATABASE_FLAG = -1;
    public static final int FAV_NOT_ADDED            = 0;
    public static final int FAV_ADDED                = 1;

	/*
	 * ************************************** Constructors: **************************************
	 */

    public Database(Context _context)
    {
        // Building the helper does not touch the file; SQLiteOpenHelper creates or upgrades the
        // database on the first getWritableDatabase or getReadableDatabase call, which happens in
        // open().
        dbHelper = new DBOpenHelper(_context, DatabaseConfiguration.DATABASE_NAME, null, DatabaseConfiguration.DATABASE_VERSION);
    }

	/*
	 * ************************************** Public Methods: **************************************
	 */

    public static int toggle_fav(final Context context, final Database database, final CMSItem news, final String info)
    {
        // A null database yields 0, the same value as FAV_NOT_ADDED.
        if (database != null)
        {
            // The cap blocks only additions: with 400 rows a new item returns -1 and the table is
            // unchanged, while an item already stored is still removed by the toggle.
            if (!database.isFavorito(news) && getFavCount(database) >= DatabaseConstants.MAX_FAV_DATABASE_RECORS)
            {
                return MAX_FAV_IN_DATABASE_FLAG;
            }

            return database.toggle_Fav(news, info);
        }
        else
        {
            return 0;
        }
    }

    /**
     * No null check here, unlike toggle_fav and checkFavorito, so a null database throws.
     */
    public static int getFavCount(final Database database)
    {
        return database.getFavCount();
    }

    public static CMSList getFavList(final Database database)
    {
        return database.getFav();
    }

    /**
     * The rows are deleted first, then the caller's list is emptied in memory as well.
     */
    public static void deleteFavoritosList(final Database database, final CMSList list)
    {
        database.deleteMultipleFavoritosItems(list);
        list.clear();
    }

    public static boolean checkFavorito(final Database database, final CMSItem item)
    {
        if (database != null)
        {
            return database.isFavorito(item);
        }

        return false;
    }

    public void open()
    {
        try
        {
            db = dbHelper.getWritableDatabase();
            db.execSQL("PRAGMA foreign_keys = ON;");
        }
        catch (SQLiteException ex)
        {
            db = dbHelper.getReadableDatabase();
        }
    }

    public void close()
    {
        db.close();
    }

    public boolean isOpen()
    {
        return db != null && db.isOpen();
    }

	/*
	 * ********************************** Private Methods: **********************************
	 */

    private int toggle_Fav(final CMSItem item, final String json)
    {
        final ContentValues values = new ContentValues();

        // Id is the table's primary key and the link fills item_url, so items lacking either are
        // rejected before any database work.
        if (item == null || TextUtils.isEmpty(item.getLink()) || TextUtils.isEmpty(item.getId()))
        {
            return FAV_NOT_ADDED;
        }

        final String id_video;
        final String multimedia_url;

        // For a video CorriereNoticiaItem the m3u8 address goes into multimedia_url and the mp4
        // value into the id_kaltura column; any other item stores its image thumbnail URL, or ""
        // when the thumbnail is absent or not a MultimediaImagen, and an empty video value.
        if (item instanceof CorriereNoticiaItem && item.getType().equals("video"))
        {
            multimedia_url = ((CorriereNoticiaItem) item).getM3u8();
            id_video = ((CorriereNoticiaItem) item).getMp4();
        }
        else
        {
            multimedia_url = (item.getThumbnail() != null && item.getThumbnail() instanceof MultimediaImagen) ? ((MultimediaImagen) item.getThumbnail()).getUrl() : "";
            id_video = "";
        }

        final int tiene_video = (item instanceof NoticiaItem && ((NoticiaItem) item).hasVideoPrincipal()) ? 1 : 0;

        values.put(DatabaseConstants.NEWS_KEY_ID, !TextUtils.isEmpty(item.getId()) ? item.getId() : "");
        values.put(DatabaseConstants.NEWS_KEY_SECCION, !TextUtils.isEmpty(item.getSectionName()) ? item.getSectionName() : "");
        values.put(DatabaseConstants.NEWS_KEY_CINTILLO, !TextUtils.isEmpty(item.getCintillo()) ? item.getCintillo() : "");
        values.put(DatabaseConstants.NEWS_KEY_TITULAR, !TextUtils.isEmpty(item.getTitulo()) ? item.getTitulo() : "");
        values.put(DatabaseConstants.NEWS_KEY_AUTOR, item.getFirmas() != null && item.getFirmas().size() > 0 ? item.getFirmas().get(0).getName() : "");
        // Stored as text in the given year-first pattern; getFav orders favorites by this text
        // descending.
        values.put(DatabaseConstants.NEWS_KEY_FECHA, !TextUtils.isEmpty(item.getPublishedAt()) ? item.getPublishedAt("yyyy-MM-dd'T'HH:mm:ssZ") : "");
        values.put(DatabaseConstants.NEWS_KEY_VIDEO_URL, id_video);
        values.put(DatabaseConstants.NEWS_KEY_MULTIMEDIA_URL, multimedia_url);
        values.put(DatabaseConstants.NEWS_KEY_TIENE_VIDEO, tiene_video);
        values.put(DatabaseConstants.NEWS_KEY_TIPO_ELEMENTO, !TextUtils.isEmpty(item.getType()) ? item.getType() : "");
        values.put(DatabaseConstants.NEWS_KEY_ITEM_URL, item.getLink());
        values.put(DatabaseConstants.NEWS_KEY_ITEM_JSON, !TextUtils.isEmpty(json) ? json : "");

        long res = -1;

        try
        {
            // The primary key on id makes a second insert of the same item raise
            // SQLiteConstraintException, which is how the toggle detects an existing favorite; the
            // delete branch leaves res at -1, so removal reports FAV_NOT_ADDED.
            res = db.insertOrThrow(DatabaseConstants.FAVORITOS_TABLE, null, values);
            Log.d(TAG, "[" + TAG + "][toggle_Fav]: Add");
        }
        catch (final SQLiteConstraintException ex)
        {
            // Already stored: toggling removes it
            db.delete(DatabaseConstants.FAVORITOS_TABLE, DatabaseConstants.NEWS_KEY_ID + "=?", new String[]{ item.getId() });
            Log.d(TAG, "[" + TAG + "][toggle_Fav]: Delete");
        }
        catch (final SQLiteException ex)
        {
            Log.d(TAG, "[" + TAG + "][toggle_Fav]: SQLite Error");
            ex.printStackTrace();
        }

        values.clear();

        // insertOrThrow returns the new row id on success, so only a successful insert reaches
        // FAV_ADDED.
        return res != -1 ? FAV_ADDED : FAV_NOT_ADDED;
    }

    private boolean putHistory(final CMSItem item)
    {
        final ContentValues values = new ContentValues();

        if (item == null || TextUtils.isEmpty(item.getLink()) || TextUtils.isEmpty(item.getId()))
        {
            return false;
        }

        values.put(DatabaseConstants.NEWS_KEY_ID, !TextUtils.isEmpty(item.getId()) ? item.getId() : "");
        values.put(DatabaseConstants.NEWS_KEY_SECCION, !TextUtils.isEmpty(item.getSectionName()) ? item.getSectionName() : "");
        values.put(DatabaseConstants.NEWS_KEY_CINTILLO, !TextUtils.isEmpty(item.getCintillo()) ? item.getCintillo() : "");
        values.put(DatabaseConstants.NEWS_KEY_TITULAR, !TextUtils.isEmpty(item.getTitulo()) ? item.getTitulo() : "");
        values.put(DatabaseConstants.NEWS_KEY_AUTOR, item.getFirmas() != null && item.getFirmas().size() > 0 ? item.getFirmas().get(0).getName() : "");
        values.put(DatabaseConstants.NEWS_KEY_TIPO_ELEMENTO, !TextUtils.isEmpty(item.getType()) ? item.getType() : "");
        values.put(DatabaseConstants.NEWS_KEY_ITEM_URL, item.getLink());
        // History keeps the publication time as a numeric timestamp in an integer column, unlike
        // the formatted text used for favorites; existsNewsInHistory compares against this value.
        values.put(DatabaseConstants.NEWS_KEY_FECHA, item.getPublishedAtTimestamp());

        long res = -1;

        try
        {
            // With CONFLICT_IGNORE an existing id makes the insert return -1 instead of throwing,
            // which triggers the update below.
            res = (int) db.insertWithOnConflict(DatabaseConstants.HISTORY_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);

            // Insert ignored because the row already exists: update it instead
            if (res == -1)
            {
                String[] args = new String[]{ item.getId() };

                // The update rewrites every column, refreshing the stored timestamp; because it
                // returns a row count rather than -1, the method reports true once this branch
                // runs without an exception.
                res = db.update(DatabaseConstants.HISTORY_TABLE, values, DatabaseConstants.NEWS_KEY_ID + "=?", args);
            }

            Log.d(TAG, "[" + TAG + "][toggle_His]: Add or update");
        }
        catch (final SQLiteException ex)
        {
            Log.d(TAG, "[" + TAG + "][toggle_His]: SQLite Error");
            ex.printStackTrace();
        }

        values.clear();

        return res != -1;
    }

    private boolean removeHistory(final String id)
    {
        // An empty id returns false without querying; otherwise the result is true only when at
        // least one row was deleted.
        if (TextUtils.isEmpty(id))
        {
            return false;
        }

        long res = -1;

        try
        {
            res = db.delete(DatabaseConstants.HISTORY_TABLE, DatabaseConstants.NEWS_KEY_ID + "=?", new String[]{ id });
            Log.d(TAG, "[" + TAG + "][toggle_His]: Removed");
        }
        catch (final SQLiteException ex)
        {
            Log.d(TAG, "[" + TAG + "][toggle_His]: SQLite Error");
            ex.printStackTrace();
        }

        return res > 0;
    }

    private boolean isFavorito(final CMSItem item)
    {
        return existsNewsInTable(item, DatabaseConstants.FAVORITOS_TABLE);
    }

    private boolean isHistory(final CMSItem item)
    {
        return existsNewsInHistory(item);
    }

    /**
     * Each call opens a fresh Database and closes it afterward; a null context returns false
     * without touching the database.
     */
    public static boolean checkHistory(final Context context, final CMSItem newsItem)
    {
        if (context != null)
        {
            final Database database = new Database(context);

            database.open();
            final boolean res = database.isHistory(newsItem);
            database.close();

            return res;
        }

        return false;
    }

    public static boolean putHistory(final Context context, final CMSItem newsItem)
    {
        if (context != null)
        {
            final Database database = new Database(context);

            database.open();
            final boolean res = database.putHistory(newsItem);
            database.close();

            return res;
        }

        return false;
    }

    private boolean existsNewsInTable(final CMSItem item, final String tableName)
    {
        boolean res = false;

        if (item != null)
        {
            Cursor cur = null;

            try
            {
                // Matches on id alone; String.valueOf turns a null id into the text "null" instead
                // of failing.
                cur = db.query(tableName, null, DatabaseConstants.NEWS_KEY_ID + " = ?", new String[]{ String.valueOf(item.getId()) }, null, null, null);

                if (cur != null && cur.getCount() > 0)
                {
                    res = true;
                }
            }
            catch (final Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                if (cur != null)
                {
                    cur.close();
                }
            }
        }

        return res;
    }

    private boolean existsNewsInHistory(final CMSItem item)
    {
        boolean res = false;

        // Without a publication date there is no timestamp to compare, so such items never count
        // as read.
        if (item == null || TextUtils.isEmpty(item.getId()) || TextUtils.isEmpty(item.getPublishedAt()))
        {
            return false;
        }

        Log.d("PUBLISHED_AT", "PUBLISHED_AT: " + item.getPublishedAt());

        Cursor cur = null;

        try
        {
            // Both id and timestamp must match: an item recorded at timestamp 1000 and later
            // republished with 2000 is reported as not in history until putHistory stores the new
            // value.
            cur = db.query(DatabaseConstants.HISTORY_TABLE, null, DatabaseConstants.NEWS_KEY_ID + " = ? AND " + DatabaseConstants.NEWS_KEY_FECHA + " = ?", new String[]{ item.getId(), String.valueOf(item.getPublishedAtTimestamp()) }, null, null, null);

            if (cur != null && cur.getCount() > 0)
            {
                res = true;
            }
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if (cur != null)
            {
                cur.close();
            }
        }

        return res;
    }

    public boolean updateFavJson(final String cmsItemId, final String json)
    {
        final ContentValues values = new ContentValues();
        values.put(DatabaseConstants.NEWS_KEY_ITEM_JSON, !TextUtils.isEmpty(json) ? json : "");

        // Returns true only when a favorite with that id already exists; an empty json is stored
        // as "".
        return (db.update(DatabaseConstants.FAVORITOS_TABLE, values, DatabaseConstants.NEWS_KEY_ID + " = ?", new String[]{ String.valueOf(cmsItemId) }) > 0);

    }

    public CMSItem getFavItem(final Context context, final String id, final String info)
    {
        Cursor cursor = null;

        String json = null;

        try
        {
            cursor = db.query(DatabaseConstants.FAVORITOS_TABLE, new String[] { DatabaseConstants.NEWS_KEY_ITEM_JSON }, DatabaseConstants.NEWS_KEY_ID + " = ?", new String[]{ String.valueOf(id) }, null, null, null);

            // The primary key allows at most one row, so the loop sets json at most once.
            while (cursor.moveToNext())
            {
                json = cursor.getString(cursor.getColumnIndex(DatabaseConstants.NEWS_KEY_ITEM_JSON));
            }
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        // No row or an empty stored json gives null; otherwise the parser rebuilds the full item
        // from the saved JSON. Query errors are not caught here and propagate after the cursor is
        // closed.
        if (!TextUtils.isEmpty(json))
        {
            final CorriereParse parser = CorriereParse.newInstance();
            return parser.parseItem(context, json, false);
        }

        return null;
    }


    private CMSList getFav()
    {
        // Builds lightweight rows without item_json; getFavItem is the path that restores the full
        // parsed item.
        CMSList result = new CMSList();
        Cursor cursor = null;

        try
        {
            // Select All Query
            cursor = db.query(DatabaseConstants.FAVORITOS_TABLE, new String[] { "id", "seccion", "cintillo", "titular", "authr", "fecha",
                    "multimedia_url", "tiene_video", "tipo_elemento", "item_url", "id_kaltura" }, null, null, null, null, "fecha DESC");

            // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                result.add(rowToFavoritosItem(cursor));
                cursor.moveToNext();
            }
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return result;
    }

    private int getFavCount()
    {
        int result = 0;
        Cursor cursor = null;

        try
        {
            // count(*) yields exactly one row, so the loop reads the total once.
            cursor = db.query(DatabaseConstants.FAVORITOS_TABLE, new String[] { "count(*)" }, null, null, null, null, null);

            while (cursor.moveToNext())
            {
                result = cursor.getInt(0);
            }
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return result;
    }

    private void deleteMultipleFavoritosItems(CMSList listaFavoritos)
    {
        if (listaFavoritos != null)
        {
            // The ids come from each element's string form, joined with ", " and split back into
            // an array; an empty list joins to "", splits to no entries, and returns before any
            // delete.
            String[] ids = TextUtils.split(TextUtils.join(", ", listaFavoritos.getCMSList()), ", ");

            if (ids.length == 0)
            {
                return;
            }

            StringBuilder placeholders = new StringBuilder();

            for (int i = 0; i < ids.length; i++)
            {
                ids[i] = ids[i].trim();
                // Builds one placeholder per id, for example "?, ?, ?" for three ids, so the ids
                // are bound as arguments rather than concatenated into the SQL.
                placeholders.append(i == 0 ? "?" : ", ?");
            }

            db.delete(DatabaseConstants.FAVORITOS_TABLE, DatabaseConstants.NEWS_KEY_ID + " IN (" + placeholders + ")", ids);
        }
    }

    private void deleteFavoritoItem(FavoritosItem item)
    {
        if (item != null)
        {
            // Removes by id only, like the toggle's delete branch.
            db.delete(DatabaseConstants.FAVORITOS_TABLE, DatabaseConstants.NEWS_KEY_ID + "=?", new String[]{ String.valueOf(item.getId()) });
        }
    }

    private CMSItem rowToFavoritosItem(Cursor cur)
    {
        // Columns are looked up by name, so the projection order in getFav does not matter; note
        // that the constructor takes fecha before authr.
        return new FavoritosItem(cur.getString(cur.getColumnIndex("id")), cur.getString(cur.getColumnIndex("seccion")),
                cur.getString(cur.getColumnIndex("cintillo")), cur.getString(cur.getColumnIndex("titular")), cur.getString(cur.getColumnIndex("fecha")),
                cur.getString(cur.getColumnIndex("authr")), cur.getString(cur.getColumnIndex("multimedia_url")), cur.getInt(cur.getColumnIndex("tiene_video")),
                cur.getString(cur.getColumnIndex("tipo_elemento")), cur.getString(cur.getColumnIndex("item_url")), cur.getString(cur.getColumnIndex("id_kaltura")));
    }

    // Helper class to create database
    private static class DBOpenHelper extends SQLiteOpenHelper
    {
        private DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
        {
            super(context, name, factory, version);
        }

        /** - Drop tables */
        static void dropTables(SQLiteDatabase db) throws SQLiteException
        {
            // Drops every table listed in DatabaseConstants.tables, used only as the reset path
            // when an upgrade fails.
            for (String table : DatabaseConstants.tables)
            {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // - creates the reference table
            for (String creation : DatabaseConfiguration.creates)
            {
                // A fresh install runs the current create statements, which already contain
                // item_json and the history fecha column, so no upgrade step runs for it.
                db.execSQL(creation);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            // With two upgrade entries, going from version 1 to 3 starts at index 0 and runs both,
            // while going from 2 to 3 starts at index 1 and runs only the history change; a larger
            // version gap makes the start index negative, which throws and lands in the catch.
            try
            {
                // Reading all modifications table
                int amountTo = DatabaseConstants.DB_UPGRADES.length;

                // Get the start.
                int amountFrom = amountTo - (newVersion - oldVersion);

                // We'll apply the changes from the oldVersion
                for (int i = amountFrom; i < amountTo; i++)
                {
                    String[] upgr = DatabaseConstants.DB_UPGRADES[i];

                    // Executing all instructions in the table
                    for (String anUpgr : upgr)
                    {
                        if (!TextUtils.isEmpty(anUpgr))
                        {
                            db.execSQL(anUpgr);
                        }
                    }
                }
            }
            catch (Exception ex)
            {
                // Any failure drops and recreates all tables, discarding stored favorites and
                // history.
                dropTables(db);
                onCreate(db);
            }
        }
    }

}
