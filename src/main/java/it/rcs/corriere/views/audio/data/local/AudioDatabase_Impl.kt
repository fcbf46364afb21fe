/*
 * Implements AudioDatabase by creating, validating and tracking the contents, continue_to_listen
 * and favorite_contents tables. Room calls createOpenDelegate when it opens the file:
 * createAllTables runs on a new file, and onValidateSchema checks an existing one against the
 * expected columns. It also calls createInvalidationTracker, which watches the same three table
 * names so that observers learn of writes. The DAO accessors build each DAO lazily, once, around
 * this instance. The table names are repeated in the DDL, the validation, the tracker and
 * clearAllTables, so any schema change has to touch each of them.
 */
package it.rcs.corriere.views.audio.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import it.rcs.corriere.views.audio.data.local.dao.ContentsDao
import it.rcs.corriere.views.audio.data.local.dao.ContentsDao_Impl
import it.rcs.corriere.views.audio.data.local.dao.ContinueToListenDao
import it.rcs.corriere.views.audio.data.local.dao.ContinueToListenDao_Impl
import it.rcs.corriere.views.audio.data.local.dao.FavoriteContentsDao
import it.rcs.corriere.views.audio.data.local.dao.FavoriteContentsDao_Impl
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ktlint:standard:class-naming"])
class AudioDatabase_Impl : AudioDatabase() {
  /**
   * Lazy creation means a DAO is built only on first use and then reused, with every DAO sharing
   * this database.
   */
  private val _contentsDao: Lazy<ContentsDao> = lazy {
    ContentsDao_Impl(this)
  }

  private val _continueToListenDao: Lazy<ContinueToListenDao> = lazy {
    ContinueToListenDao_Impl(this)
  }

  private val _favoriteContentsDao: Lazy<FavoriteContentsDao> = lazy {
    FavoriteContentsDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version passed here must match the version in the @Database annotation; the identity
    // hash is what Room compares with the hash stored in room_master_table to detect a changed
    // schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "db055cd8ae523bc139e9f3f8079c3454", "f5db5655ac7759c17479e55c7d3125c1") {
      // Creates the three entity tables with text primary keys, so inserting a row with an
      // existing id conflicts unless the DAO says otherwise. It then records the identity hash
      // that later opens compare against.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `contents` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `author` TEXT NOT NULL, `artworkUrl` TEXT NOT NULL, `duration` INTEGER NOT NULL, `episodeNumber` TEXT, `mediaUrl` TEXT NOT NULL, `isPremium` INTEGER NOT NULL, `publicationDate` INTEGER, `shareURL` TEXT, `type` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `continue_to_listen` (`id` TEXT NOT NULL, `playbackTime` INTEGER NOT NULL, `date` INTEGER NOT NULL, `type` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_contents` (`id` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `type` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row in the master table, so rerunning this does not add
        // a second hash.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'db055cd8ae523bc139e9f3f8079c3454')")
      }

      // Drops only the entity tables, leaving room_master_table in place; the destructive fallback
      // relies on this before it recreates the tables.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `contents`")
        connection.execSQL("DROP TABLE IF EXISTS `continue_to_listen`")
        connection.execSQL("DROP TABLE IF EXISTS `favorite_contents`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs on every open, so the invalidation tracker is ready on this connection before any
      // query observes the tables.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration steps.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected shape of each table in turn, reads the actual shape from the
      // connection and returns failure on the first table that differs. Tables after a mismatch
      // are not checked.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsContents: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // In each Column the third argument marks NOT NULL and the fourth is the position in the
        // primary key. Here id is NOT NULL and first in the key, while title has 0, meaning it is
        // not part of the key.
        _columnsContents.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsContents.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsContents.put("author", TableInfo.Column("author", "TEXT", true, 0, null, 1))
        _columnsContents.put("artworkUrl", TableInfo.Column("artworkUrl", "TEXT", true, 0, null, 1))
        _columnsContents.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, 1))
        // episodeNumber is nullable (false), matching the missing NOT NULL on that column in
        // createAllTables.
        _columnsContents.put("episodeNumber", TableInfo.Column("episodeNumber", "TEXT", false, 0,
            null, 1))
        _columnsContents.put("mediaUrl", TableInfo.Column("mediaUrl", "TEXT", true, 0, null, 1))
        _columnsContents.put("isPremium", TableInfo.Column("isPremium", "INTEGER", true, 0, null, 1))
        _columnsContents.put("publicationDate", TableInfo.Column("publicationDate", "INTEGER", false,
            0, null, 1))
        _columnsContents.put("shareURL", TableInfo.Column("shareURL", "TEXT", false, 0, null, 1))
        _columnsContents.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        // The empty sets mean the live table must also have no foreign keys or indices, or the
        // equality check fails.
        val _foreignKeysContents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesContents: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoContents: TableInfo = TableInfo("contents", _columnsContents, _foreignKeysContents,
            _indicesContents)
        val _existingContents: TableInfo = read(connection, "contents")
        // On a mismatch, the message shows the expected and found table info so the drifted
        // columns can be compared.
        if (!_infoContents.equals(_existingContents)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |contents(it.rcs.corriere.views.audio.data.local.entity.Contents).
              | Expected:
              |""".trimMargin() + _infoContents + """
              |
              | Found:
              |""".trimMargin() + _existingContents)
        }
        // The same check for continue_to_listen, whose columns must match the CREATE statement
        // above exactly.
        val _columnsContinueToListen: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsContinueToListen.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsContinueToListen.put("playbackTime", TableInfo.Column("playbackTime", "INTEGER",
            true, 0, null, 1))
        _columnsContinueToListen.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, 1))
        _columnsContinueToListen.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsContinueToListen.put("isCompleted", TableInfo.Column("isCompleted", "INTEGER", true,
            0, null, 1))
        val _foreignKeysContinueToListen: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesContinueToListen: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoContinueToListen: TableInfo = TableInfo("continue_to_listen",
            _columnsContinueToListen, _foreignKeysContinueToListen, _indicesContinueToListen)
        val _existingContinueToListen: TableInfo = read(connection, "continue_to_listen")
        if (!_infoContinueToListen.equals(_existingContinueToListen)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |continue_to_listen(it.rcs.corriere.views.audio.data.local.entity.ContinueToListen).
              | Expected:
              |""".trimMargin() + _infoContinueToListen + """
              |
              | Found:
              |""".trimMargin() + _existingContinueToListen)
        }
        // The same check for favorite_contents.
        val _columnsFavoriteContents: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFavoriteContents.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsFavoriteContents.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", true, 0,
            null, 1))
        _columnsFavoriteContents.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsFavoriteContents.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, 1))
        val _foreignKeysFavoriteContents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFavoriteContents: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFavoriteContents: TableInfo = TableInfo("favorite_contents",
            _columnsFavoriteContents, _foreignKeysFavoriteContents, _indicesFavoriteContents)
        val _existingFavoriteContents: TableInfo = read(connection, "favorite_contents")
        if (!_infoFavoriteContents.equals(_existingFavoriteContents)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |favorite_contents(it.rcs.corriere.views.audio.data.local.entity.FavoriteContents).
              | Expected:
              |""".trimMargin() + _infoFavoriteContents + """
              |
              | Found:
              |""".trimMargin() + _existingFavoriteContents)
        }
        // Only reached when all three tables matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * The shadow-table and view maps are empty because the schema has no FTS tables or views; the
   * tracker lists just the three entity tables.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "contents", "continue_to_listen",
        "favorite_contents")
  }

  /**
   * Deletes the rows of the three listed tables; a table left out of this list would keep its
   * data.
   */
  public override fun clearAllTables() {
    super.performClear(false, "contents", "continue_to_listen", "favorite_contents")
  }

  /**
   * Maps each DAO to the type converters it needs, so Room can check them when it builds the
   * database.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ContentsDao::class, ContentsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ContinueToListenDao::class, ContinueToListenDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FavoriteContentsDao::class, FavoriteContentsDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * An empty set, since no auto-migrations are declared.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * Returns no migrations, so a version change depends on the destructive fallback set in
       * getDatabase.
       */
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns the same lazily built DAO on every call.
   */
  public override fun contentsDao(): ContentsDao = _contentsDao.value

  public override fun continueToListenDao(): ContinueToListenDao = _continueToListenDao.value

  public override fun favoriteContentsDao(): FavoriteContentsDao = _favoriteContentsDao.value
}
