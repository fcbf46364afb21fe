/*
 * Stores and reads listening-progress rows in the continue_to_listen table of a Room database. The
 * constructor builds three statement adapters: insert-or-replace, delete by id, and update by id.
 * Each one binds a ContinueToListen's fields to SQL parameters, and the suspend write methods run
 * them on a writable connection inside a transaction. Read methods prepare a statement, bind their
 * arguments, and turn each row back into a ContinueToListen. The shared Converters instance
 * handles the date and type columns, and the statement is closed in finally. The two list queries
 * return Flows that re-run whenever the table changes, while the single-row lookups run once and
 * return null when nothing matches.
 */
package it.rcs.corriere.views.audio.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import it.rcs.corriere.views.audio.data.local.converter.Converters
import it.rcs.corriere.views.audio.data.local.entity.ContentType
import it.rcs.corriere.views.audio.data.local.entity.ContinueToListen

import java.util.Date

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class ContinueToListenDao_Impl : ContinueToListenDao {
  /**
   * Source of every connection used below; all reads and writes go through it.
   */
  private val __db: RoomDatabase

  /**
   * Single instance used both when binding and when reading, so a Date or ContentType is written
   * and read back through the same pair of conversions.
   */
  private val __converters: Converters = Converters()

  /**
   * Built once in the constructor and reused for every insert, so the SQL text is fixed for the
   * life of this object.
   */
  private val __insertAdapterOfContinueToListen: EntityInsertAdapter<ContinueToListen>

  private val __deleteAdapterOfContinueToListen: EntityDeleteOrUpdateAdapter<ContinueToListen>

  private val __updateAdapterOfContinueToListen: EntityDeleteOrUpdateAdapter<ContinueToListen>
  constructor(__db: RoomDatabase) {
    this.__db = __db
    this.__insertAdapterOfContinueToListen = object : EntityInsertAdapter<ContinueToListen>() {
      // OR REPLACE settles a constraint conflict by removing the existing row, so inserting an
      // item whose key is already present overwrites its stored progress instead of throwing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `continue_to_listen` (`id`,`playbackTime`,`date`,`type`,`isCompleted`) VALUES (?,?,?,?,?)"

      // Parameter indices follow the column order in the query above: 1 id, 2 playbackTime, 3
      // date, 4 type, 5 isCompleted.
      protected override fun bind(statement: SQLiteStatement, entity: ContinueToListen) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.playbackTime)
        // A date that converts to null is stored as SQL NULL, but every reader below raises an
        // error on a NULL date, so such a row fails any query that returns it.
        val _tmp: Long? = __converters.dateToTimestamp(entity.date)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
        statement.bindText(4, __converters.fromContentType(entity.type))
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the isCompleted = 0
        // and isCompleted = 1 filters in the queries depend on exactly these values.
        val _tmp_1: Int = if (entity.isCompleted) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
      }
    }
    this.__deleteAdapterOfContinueToListen = object : EntityDeleteOrUpdateAdapter<ContinueToListen>() {
      // Matches on id alone, so the other fields of the passed entity are ignored; if no row has
      // that id, nothing is deleted and no error is raised.
      protected override fun createQuery(): String = "DELETE FROM `continue_to_listen` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ContinueToListen) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfContinueToListen = object : EntityDeleteOrUpdateAdapter<ContinueToListen>() {
      // Rewrites every column of the row whose id matches; it never inserts, so an item with no
      // stored row is left absent, and OR ABORT makes a constraint conflict throw and roll back
      // the statement.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `continue_to_listen` SET `id` = ?,`playbackTime` = ?,`date` = ?,`type` = ?,`isCompleted` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ContinueToListen) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.playbackTime)
        val _tmp: Long? = __converters.dateToTimestamp(entity.date)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
        statement.bindText(4, __converters.fromContentType(entity.type))
        val _tmp_1: Int = if (entity.isCompleted) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        // The sixth placeholder is the WHERE id; binding the same id as parameter 1 means the row
        // keeps its key while the other columns change.
        statement.bindText(6, entity.id)
      }
    }
  }

  /**
   * Suspends until the write finishes; performSuspending with (false, true) asks for a writable
   * connection and wraps the insert in a transaction.
   */
  public override suspend fun insertContinueToListen(continueToListen: ContinueToListen): Unit {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfContinueToListen.insert(_connection, continueToListen)
    }
  }

  /**
   * Same writable, transactional path as insert, but handle runs the delete adapter's statement
   * for the one entity.
   */
  public override suspend fun deleteContinueToListen(continueToListen: ContinueToListen): Unit {
    return performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfContinueToListen.handle(_connection, continueToListen)
    }
  }

  /**
   * Runs the update adapter in a writable transaction; the result count of handle is discarded, so
   * callers cannot tell whether a row matched.
   */
  public override suspend fun updateContinueToListen(continueToListen: ContinueToListen): Unit {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfContinueToListen.handle(_connection, continueToListen)
    }
  }

  /**
   * Emits unfinished items that have some progress, newest first. For example, with limit 2 and
   * rows a (0, 120s, day 3), b (1, 90s, day 4), c (0, 0s, day 5) and d (0, 50s, day 6), it yields
   * d then a. Row b is dropped as completed and c as having no progress. A limit of 0 gives an
   * empty list, and in SQLite a negative LIMIT means no upper bound.
   */
  public override fun getAllContinueToListen(limit: Int): Flow<List<ContinueToListen>> {
    val _sql: String =
        "SELECT * FROM continue_to_listen WHERE isCompleted = 0 AND playbackTime > 0 ORDER BY date DESC LIMIT ?"
    // The table name passed here is what Room watches; any write to continue_to_listen, including
    // the methods of this class, makes the Flow run the query again and emit a fresh list.
    return createFlow(__db, false, arrayOf("continue_to_listen")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        // Column positions are looked up by name once per query rather than per row;
        // getColumnIndexOrThrow throws if the result set lacks the column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPlaybackTime: Int = getColumnIndexOrThrow(_stmt, "playbackTime")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _result: MutableList<ContinueToListen> = mutableListOf()
        // step returns false once rows run out, so an empty match leaves the loop at once and the
        // Flow emits an empty list.
        while (_stmt.step()) {
          val _item: ContinueToListen
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPlaybackTime: Long
          _tmpPlaybackTime = _stmt.getLong(_columnIndexOfPlaybackTime)
          val _tmpDate: Date
          // NULL is tested before getLong because getLong on a NULL column returns 0, which would
          // turn into a real timestamp instead of a missing date.
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDate)
          }
          val _tmp_1: Date? = __converters.fromTimestamp(_tmp)
          // error throws IllegalStateException, which ends this query run; inside the Flow it
          // reaches the collector instead of skipping the row.
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpDate = _tmp_1
          }
          val _tmpType: ContentType
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfType)
          // Stored type text that the converter maps to null also aborts the whole query rather
          // than dropping that one row.
          val _tmp_3: ContentType? = __converters.toContentType(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'it.rcs.corriere.views.audio.`data`.local.entity.ContentType', but it was NULL.")
          } else {
            _tmpType = _tmp_3
          }
          val _tmpIsCompleted: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          // Any nonzero stored value reads as completed, not only 1.
          _tmpIsCompleted = _tmp_4 != 0
          _item = ContinueToListen(_tmpId,_tmpPlaybackTime,_tmpDate,_tmpType,_tmpIsCompleted)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a row mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Same mapping and ordering as getAllContinueToListen, but keeps only rows with isCompleted = 1
   * and positive progress. It returns up to limit rows, newest first, as a Flow.
   */
  public override fun getLastCompletedItem(limit: Int): Flow<List<ContinueToListen>> {
    val _sql: String =
        "SELECT * FROM continue_to_listen WHERE isCompleted = 1 AND playbackTime > 0 ORDER BY date DESC LIMIT ?"
    return createFlow(__db, false, arrayOf("continue_to_listen")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPlaybackTime: Int = getColumnIndexOrThrow(_stmt, "playbackTime")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _result: MutableList<ContinueToListen> = mutableListOf()
        while (_stmt.step()) {
          val _item: ContinueToListen
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPlaybackTime: Long
          _tmpPlaybackTime = _stmt.getLong(_columnIndexOfPlaybackTime)
          val _tmpDate: Date
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDate)
          }
          val _tmp_1: Date? = __converters.fromTimestamp(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpDate = _tmp_1
          }
          val _tmpType: ContentType
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfType)
          val _tmp_3: ContentType? = __converters.toContentType(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'it.rcs.corriere.views.audio.`data`.local.entity.ContentType', but it was NULL.")
          } else {
            _tmpType = _tmp_3
          }
          val _tmpIsCompleted: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          _tmpIsCompleted = _tmp_4 != 0
          _item = ContinueToListen(_tmpId,_tmpPlaybackTime,_tmpDate,_tmpType,_tmpIsCompleted)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot read-only lookup outside a transaction, from performSuspending with (true, false).
   * Unlike the other completed query it does not filter on playbackTime. It returns null when the
   * id is absent or the row is not completed.
   */
  public override suspend fun getCompletedItemById(id: String): ContinueToListen? {
    val _sql: String = "SELECT * FROM continue_to_listen WHERE id = ? AND isCompleted = 1 "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPlaybackTime: Int = getColumnIndexOrThrow(_stmt, "playbackTime")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        // Only the first row is mapped; step is called at most once.
        val _result: ContinueToListen?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPlaybackTime: Long
          _tmpPlaybackTime = _stmt.getLong(_columnIndexOfPlaybackTime)
          val _tmpDate: Date
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDate)
          }
          val _tmp_1: Date? = __converters.fromTimestamp(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpDate = _tmp_1
          }
          val _tmpType: ContentType
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfType)
          val _tmp_3: ContentType? = __converters.toContentType(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'it.rcs.corriere.views.audio.`data`.local.entity.ContentType', but it was NULL.")
          } else {
            _tmpType = _tmp_3
          }
          val _tmpIsCompleted: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          _tmpIsCompleted = _tmp_4 != 0
          _result = ContinueToListen(_tmpId,_tmpPlaybackTime,_tmpDate,_tmpType,_tmpIsCompleted)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Gives the same first element that getAllContinueToListen would emit with limit 1, but read
   * once instead of observed, and null when no unfinished item has progress.
   */
  public override suspend fun getLastContinueToListen(): ContinueToListen? {
    val _sql: String =
        "SELECT * FROM continue_to_listen WHERE isCompleted = 0 AND playbackTime > 0 ORDER BY date DESC LIMIT 1"
    // No parameters are bound because the LIMIT is fixed in the SQL text.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPlaybackTime: Int = getColumnIndexOrThrow(_stmt, "playbackTime")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _result: ContinueToListen?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPlaybackTime: Long
          _tmpPlaybackTime = _stmt.getLong(_columnIndexOfPlaybackTime)
          val _tmpDate: Date
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDate)
          }
          val _tmp_1: Date? = __converters.fromTimestamp(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpDate = _tmp_1
          }
          val _tmpType: ContentType
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfType)
          val _tmp_3: ContentType? = __converters.toContentType(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'it.rcs.corriere.views.audio.`data`.local.entity.ContentType', but it was NULL.")
          } else {
            _tmpType = _tmp_3
          }
          val _tmpIsCompleted: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          _tmpIsCompleted = _tmp_4 != 0
          _result = ContinueToListen(_tmpId,_tmpPlaybackTime,_tmpDate,_tmpType,_tmpIsCompleted)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns null for an id that is absent, completed or at zero progress alike, so a null result
   * does not tell the caller which of these applies.
   */
  public override suspend fun getContinueToListenById(id: String): ContinueToListen? {
    val _sql: String =
        "SELECT * FROM continue_to_listen WHERE id = ? AND isCompleted = 0 AND playbackTime > 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPlaybackTime: Int = getColumnIndexOrThrow(_stmt, "playbackTime")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _result: ContinueToListen?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPlaybackTime: Long
          _tmpPlaybackTime = _stmt.getLong(_columnIndexOfPlaybackTime)
          val _tmpDate: Date
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDate)
          }
          val _tmp_1: Date? = __converters.fromTimestamp(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpDate = _tmp_1
          }
          val _tmpType: ContentType
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfType)
          val _tmp_3: ContentType? = __converters.toContentType(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'it.rcs.corriere.views.audio.`data`.local.entity.ContentType', but it was NULL.")
          } else {
            _tmpType = _tmp_3
          }
          val _tmpIsCompleted: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          _tmpIsCompleted = _tmp_4 != 0
          _result = ContinueToListen(_tmpId,_tmpPlaybackTime,_tmpDate,_tmpType,_tmpIsCompleted)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row in a writable transaction; open Flows from the two list queries then re-run
   * and emit empty lists.
   */
  public override suspend fun deleteAllContinueToListen(): Unit {
    val _sql: String = "DELETE FROM continue_to_listen"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the DELETE; it yields no rows, so the return value of step is not
        // needed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because this class creates its own Converters instance, so the
     * database needs no converter supplied from outside for this accessor.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
