/*
 * Stores and reads Contents objects as rows of the SQLite `contents` table through Room. Four
 * adapters built in init each hold one SQL statement and the code that binds an entity's fields to
 * its numbered placeholders; the suspend write methods pass them a connection from
 * performSuspending, which runs each write inside a transaction. The read methods bind their
 * argument, find column positions by name, then step through the result rows and rebuild Contents
 * objects. Dates and the content type go through the one shared Converters instance in both
 * directions. getAllContents returns a Flow that reruns its query whenever Room sees the
 * `contents` table change, so writes made here make it emit again.
 */
package it.rcs.corriere.views.audio.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import it.rcs.corriere.views.audio.data.local.converter.Converters
import it.rcs.corriere.views.audio.data.local.entity.ContentType
import it.rcs.corriere.views.audio.data.local.entity.Contents

import java.util.Date

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(names = ["ClassName", "CAST_NEVER_SUCCEEDS", "REDUNDANT_PROJECTION", "SpellCheckingInspection", "FunctionName", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "LocalVariableName", "RedundantVisibilityModifier", "PrivatePropertyName"])
public class ContentsDao_Impl(
  __db: RoomDatabase,
) : ContentsDao {
  /**
   * Database that every performSuspending and createFlow call below runs against.
   */
  private val __db: RoomDatabase

  /**
   * One Converters instance shared by all four adapters and both readers, so a value is written
   * and read back through the same conversions.
   */
  private val __converters: Converters = Converters()

  /**
   * Used by insertAllContents; its OR REPLACE clause means that when a row breaks a unique
   * constraint, SQLite deletes the old row and inserts the new one instead of failing.
   */
  private val __insertAdapterOfContents: EntityInsertAdapter<Contents>

  /**
   * Used by deleteContent; it matches on id alone, so only the entity's id matters for a delete.
   */
  private val __deleteAdapterOfContents: EntityDeleteOrUpdateAdapter<Contents>

  /**
   * Used by updateContent; OR ABORT makes a constraint conflict fail the statement rather than
   * replace another row.
   */
  private val __updateAdapterOfContents: EntityDeleteOrUpdateAdapter<Contents>

  /**
   * Used by insertContent; it pairs a plain INSERT with a plain UPDATE instead of using OR
   * REPLACE.
   */
  private val __upsertAdapterOfContents: EntityUpsertAdapter<Contents>
  init {
    this.__db = __db
    // Column order in this INSERT must match the bind indexes 1 to 11 below; moving a column in
    // one without the other writes values into the wrong columns.
    this.__insertAdapterOfContents = object : EntityInsertAdapter<Contents>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `contents` (`id`,`title`,`author`,`artworkUrl`,`duration`,`episodeNumber`,`mediaUrl`,`isPremium`,`publicationDate`,`shareURL`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based, so index 1 is `id` and index 11 is `type`.
      protected override fun bind(statement: SQLiteStatement, entity: Contents) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.author)
        statement.bindText(4, entity.artworkUrl)
        statement.bindLong(5, entity.duration)
        // episodeNumber, publicationDate and shareURL are the only nullable fields, so only these
        // three get an explicit bindNull branch; the other text fields are bound as they are.
        if (entity.episodeNumber == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.episodeNumber)
        }
        statement.bindText(7, entity.mediaUrl)
        // Booleans are stored as integers, so true is written as 1 and false as 0.
        val _tmp: Int = if (entity.isPremium) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        // The Date is turned into a nullable Long by the converter, and a null result becomes SQL
        // NULL in column 9.
        val _tmp_1: Long? = __converters.dateToTimestamp(entity.publicationDate)
        if (_tmp_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_1)
        }
        if (entity.shareURL == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, entity.shareURL)
        }
        // The enum is saved as whatever text fromContentType returns, and the readers must be able
        // to turn that text back through toContentType.
        statement.bindText(11, __converters.fromContentType(entity.type))
      }
    }
    // Removes at most the row whose id equals the entity's id; when no row matches, nothing
    // changes.
    this.__deleteAdapterOfContents = object : EntityDeleteOrUpdateAdapter<Contents>() {
      protected override fun createQuery(): String =
          "DELETE FROM `contents` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Contents) {
        statement.bindText(1, entity.id)
      }
    }
    // Twelve placeholders: 1 to 11 set every column, and 12 is the WHERE key.
    this.__updateAdapterOfContents = object : EntityDeleteOrUpdateAdapter<Contents>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `contents` SET `id` = ?,`title` = ?,`author` = ?,`artworkUrl` = ?,`duration` = ?,`episodeNumber` = ?,`mediaUrl` = ?,`isPremium` = ?,`publicationDate` = ?,`shareURL` = ?,`type` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Contents) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.author)
        statement.bindText(4, entity.artworkUrl)
        statement.bindLong(5, entity.duration)
        if (entity.episodeNumber == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.episodeNumber)
        }
        statement.bindText(7, entity.mediaUrl)
        val _tmp: Int = if (entity.isPremium) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmp_1: Long? = __converters.dateToTimestamp(entity.publicationDate)
        if (_tmp_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_1)
        }
        if (entity.shareURL == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, entity.shareURL)
        }
        statement.bindText(11, __converters.fromContentType(entity.type))
        // The same id fills both the SET `id` slot and the WHERE slot, so the row is found by its
        // current id and keeps that id; the entity's id decides which row changes.
        statement.bindText(12, entity.id)
      }
    }
    // Room's upsert tries the INSERT first and, when it meets a unique-constraint conflict, runs
    // the UPDATE with the same entity, so an existing row is updated in place rather than deleted
    // and reinserted.
    this.__upsertAdapterOfContents = EntityUpsertAdapter<Contents>(object :
        EntityInsertAdapter<Contents>() {
      protected override fun createQuery(): String =
          "INSERT INTO `contents` (`id`,`title`,`author`,`artworkUrl`,`duration`,`episodeNumber`,`mediaUrl`,`isPremium`,`publicationDate`,`shareURL`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Contents) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.author)
        statement.bindText(4, entity.artworkUrl)
        statement.bindLong(5, entity.duration)
        if (entity.episodeNumber == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.episodeNumber)
        }
        statement.bindText(7, entity.mediaUrl)
        val _tmp: Int = if (entity.isPremium) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmp_1: Long? = __converters.dateToTimestamp(entity.publicationDate)
        if (_tmp_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_1)
        }
        if (entity.shareURL == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, entity.shareURL)
        }
        statement.bindText(11, __converters.fromContentType(entity.type))
      }
    }, object : EntityDeleteOrUpdateAdapter<Contents>() {
      // The fallback UPDATE has no OR clause; it binds the same way as updateContent, with the id
      // at both 1 and 12.
      protected override fun createQuery(): String =
          "UPDATE `contents` SET `id` = ?,`title` = ?,`author` = ?,`artworkUrl` = ?,`duration` = ?,`episodeNumber` = ?,`mediaUrl` = ?,`isPremium` = ?,`publicationDate` = ?,`shareURL` = ?,`type` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Contents) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.author)
        statement.bindText(4, entity.artworkUrl)
        statement.bindLong(5, entity.duration)
        if (entity.episodeNumber == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.episodeNumber)
        }
        statement.bindText(7, entity.mediaUrl)
        val _tmp: Int = if (entity.isPremium) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmp_1: Long? = __converters.dateToTimestamp(entity.publicationDate)
        if (_tmp_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_1)
        }
        if (entity.shareURL == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, entity.shareURL)
        }
        statement.bindText(11, __converters.fromContentType(entity.type))
        // The WHERE slot gets the entity's id, so the fallback updates the row that made the
        // INSERT conflict when that conflict was on id.
        statement.bindText(12, entity.id)
      }
    })
  }

  /**
   * The whole list is written in one transaction; a row whose id already exists replaces the
   * stored row, and an empty list writes nothing.
   */
  public override suspend fun insertAllContents(contents: List<Contents>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfContents.insert(_connection, contents)
  }

  /**
   * performSuspending's flags here mean a writable connection with the work wrapped in a
   * transaction.
   */
  public override suspend fun deleteContent(contents: Contents): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfContents.handle(_connection, contents)
  }

  /**
   * Rewrites every column of the matching row; when no stored row has this id, nothing is written
   * and no error is raised.
   */
  public override suspend fun updateContent(contents: Contents): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfContents.handle(_connection, contents)
  }

  /**
   * Upserts a single entity, so calling it twice with the same id leaves one row holding the
   * second call's values.
   */
  public override suspend fun insertContent(contents: Contents): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfContents.upsert(_connection, contents)
  }

  /**
   * No ORDER BY is given, so which rows fall inside the limit is up to SQLite; with 12 rows and
   * limit 5, five rows come back.
   */
  public override fun getAllContents(limit: Int): Flow<List<Contents>> {
    val _sql: String = "SELECT * FROM contents LIMIT ?"
    // The table list tells Room which invalidations rerun this block; each run yields a fresh
    // list.
    return createFlow(__db, false, arrayOf("contents")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite treats a negative LIMIT as no upper bound and LIMIT 0 as no rows, so -1 returns
        // the whole table and 0 an empty list.
        _stmt.bindLong(_argIndex, limit.toLong())
        // Columns are found by name, since SELECT * does not fix their order; a missing column
        // throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_stmt, "artworkUrl")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfEpisodeNumber: Int = getColumnIndexOrThrow(_stmt, "episodeNumber")
        val _columnIndexOfMediaUrl: Int = getColumnIndexOrThrow(_stmt, "mediaUrl")
        val _columnIndexOfIsPremium: Int = getColumnIndexOrThrow(_stmt, "isPremium")
        val _columnIndexOfPublicationDate: Int = getColumnIndexOrThrow(_stmt, "publicationDate")
        val _columnIndexOfShareURL: Int = getColumnIndexOrThrow(_stmt, "shareURL")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _result: MutableList<Contents> = mutableListOf()
        // step() moves to the next row and returns false once the rows run out, so an empty table
        // gives an empty list.
        while (_stmt.step()) {
          val _item: Contents
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpAuthor: String
          _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          val _tmpArtworkUrl: String
          _tmpArtworkUrl = _stmt.getText(_columnIndexOfArtworkUrl)
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          // Nullable columns are tested with isNull before reading, so a stored NULL stays null
          // instead of being read as text.
          val _tmpEpisodeNumber: String?
          if (_stmt.isNull(_columnIndexOfEpisodeNumber)) {
            _tmpEpisodeNumber = null
          } else {
            _tmpEpisodeNumber = _stmt.getText(_columnIndexOfEpisodeNumber)
          }
          val _tmpMediaUrl: String
          _tmpMediaUrl = _stmt.getText(_columnIndexOfMediaUrl)
          val _tmpIsPremium: Boolean
          val _tmp: Int
          // Any nonzero stored value reads back as true, so 1 gives true and 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfIsPremium).toInt()
          _tmpIsPremium = _tmp != 0
          val _tmpPublicationDate: Date?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfPublicationDate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfPublicationDate)
          }
          // A NULL timestamp is handed to the converter as null, and the converter alone decides
          // the resulting Date.
          _tmpPublicationDate = __converters.fromTimestamp(_tmp_1)
          val _tmpShareURL: String?
          if (_stmt.isNull(_columnIndexOfShareURL)) {
            _tmpShareURL = null
          } else {
            _tmpShareURL = _stmt.getText(_columnIndexOfShareURL)
          }
          val _tmpType: ContentType
          val _tmp_2: ContentType?
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfType)
          // Text that toContentType cannot map comes back as null, and the next check turns that
          // into an IllegalStateException, which ends this query run without a list.
          _tmp_2 = __converters.toContentType(_tmp_3)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'it.rcs.corriere.views.audio.`data`.local.entity.ContentType', but it was NULL.")
          } else {
            _tmpType = _tmp_2
          }
          // Constructor arguments are positional and follow the entity's field order, so they must
          // stay aligned with the Contents constructor.
          _item = Contents(_tmpId,_tmpTitle,_tmpAuthor,_tmpArtworkUrl,_tmpDuration,_tmpEpisodeNumber,_tmpMediaUrl,_tmpIsPremium,_tmpPublicationDate,_tmpShareURL,_tmpType)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed in finally so it is released even when a column lookup or the
        // type check throws.
        _stmt.close()
      }
    }
  }

  /**
   * Reads a single row by id, returning null when no row matches.
   */
  public override suspend fun getContentById(id: String): Contents? {
    val _sql: String = "SELECT * FROM contents WHERE id = ?"
    // Here the flags ask for a read-only connection with no transaction, because a single SELECT
    // needs no atomic grouping.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_stmt, "artworkUrl")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfEpisodeNumber: Int = getColumnIndexOrThrow(_stmt, "episodeNumber")
        val _columnIndexOfMediaUrl: Int = getColumnIndexOrThrow(_stmt, "mediaUrl")
        val _columnIndexOfIsPremium: Int = getColumnIndexOrThrow(_stmt, "isPremium")
        val _columnIndexOfPublicationDate: Int = getColumnIndexOrThrow(_stmt, "publicationDate")
        val _columnIndexOfShareURL: Int = getColumnIndexOrThrow(_stmt, "shareURL")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _result: Contents?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpAuthor: String
          _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          val _tmpArtworkUrl: String
          _tmpArtworkUrl = _stmt.getText(_columnIndexOfArtworkUrl)
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          val _tmpEpisodeNumber: String?
          if (_stmt.isNull(_columnIndexOfEpisodeNumber)) {
            _tmpEpisodeNumber = null
          } else {
            _tmpEpisodeNumber = _stmt.getText(_columnIndexOfEpisodeNumber)
          }
          val _tmpMediaUrl: String
          _tmpMediaUrl = _stmt.getText(_columnIndexOfMediaUrl)
          val _tmpIsPremium: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPremium).toInt()
          _tmpIsPremium = _tmp != 0
          val _tmpPublicationDate: Date?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfPublicationDate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfPublicationDate)
          }
          _tmpPublicationDate = __converters.fromTimestamp(_tmp_1)
          val _tmpShareURL: String?
          if (_stmt.isNull(_columnIndexOfShareURL)) {
            _tmpShareURL = null
          } else {
            _tmpShareURL = _stmt.getText(_columnIndexOfShareURL)
          }
          val _tmpType: ContentType
          val _tmp_2: ContentType?
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfType)
          _tmp_2 = __converters.toContentType(_tmp_3)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'it.rcs.corriere.views.audio.`data`.local.entity.ContentType', but it was NULL.")
          } else {
            _tmpType = _tmp_2
          }
          _result = Contents(_tmpId,_tmpTitle,_tmpAuthor,_tmpArtworkUrl,_tmpDuration,_tmpEpisodeNumber,_tmpMediaUrl,_tmpIsPremium,_tmpPublicationDate,_tmpShareURL,_tmpType)
        } else {
          // No matching row gives null rather than an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only the duration column; an id with no row leaves the table unchanged.
   */
  public override suspend fun updateContentDuration(id: String, duration: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE contents SET duration = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, duration)
      // Placeholder 1 is the new duration and 2 is the id, matching the order in the SQL above.
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      // A single step() runs the UPDATE; there is no result to read.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every row in one transaction; a Flow from getAllContents then emits an empty list.
   */
  public override suspend fun deleteAllContents(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM contents"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Converters is built directly in the field above, so this class asks the database for no
     * converter instances.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
