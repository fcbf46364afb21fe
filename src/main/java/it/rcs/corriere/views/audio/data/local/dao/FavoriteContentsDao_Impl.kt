/*
 * Each call runs through Room's connection helpers. Writes use adapters built once in the
 * constructor, each binding the entity by position into a prepared statement. Reads bind their
 * argument, look up the column indexes by name and build FavoriteContents rows through the shared
 * reader. bindFavoriteContents and readFavoriteContents are the only places that map fields to
 * columns, with Converters handling the type and the date.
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
import it.rcs.corriere.views.audio.data.local.entity.FavoriteContents

import java.util.Date

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of [FavoriteContentsDao] over the `favorite_contents` table
 * (`id`, `isFavorite`, `type`, `date`), in the form of the other DAO implementations of this
 * database. Values are always bound as statement parameters.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class FavoriteContentsDao_Impl : FavoriteContentsDao {
  private val __db: RoomDatabase

  /**
   * A single Converters instance turns ContentType into text and Date into a Long timestamp and
   * back, both when binding and when reading.
   */
  private val __converters: Converters = Converters()

  private val __insertAdapterOfFavoriteContents: EntityInsertAdapter<FavoriteContents>

  private val __deleteAdapterOfFavoriteContents: EntityDeleteOrUpdateAdapter<FavoriteContents>

  private val __updateAdapterOfFavoriteContents: EntityDeleteOrUpdateAdapter<FavoriteContents>
  constructor(__db: RoomDatabase) {
    this.__db = __db
    this.__insertAdapterOfFavoriteContents = object : EntityInsertAdapter<FavoriteContents>() {
      // With OR REPLACE, inserting an id that already exists replaces that row instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `favorite_contents` (`id`,`isFavorite`,`type`,`date`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FavoriteContents) {
        bindFavoriteContents(statement, entity)
      }
    }
    this.__deleteAdapterOfFavoriteContents = object : EntityDeleteOrUpdateAdapter<FavoriteContents>() {
      // The delete matches on id alone, so the entity's other fields do not matter.
      protected override fun createQuery(): String = "DELETE FROM `favorite_contents` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FavoriteContents) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfFavoriteContents = object : EntityDeleteOrUpdateAdapter<FavoriteContents>() {
      // Both id slots get the entity's own id, so the row is matched and rewritten under the same
      // key. OR REPLACE settles any constraint conflict by replacing the conflicting row.
      protected override fun createQuery(): String =
          "UPDATE OR REPLACE `favorite_contents` SET `id` = ?,`isFavorite` = ?,`type` = ?,`date` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FavoriteContents) {
        bindFavoriteContents(statement, entity)
        // Position 5 is the WHERE key.
        statement.bindText(5, entity.id)
      }
    }
  }

  /**
   * Fills positions 1 to 4 in the same order as the insert and update column lists.
   */
  private fun bindFavoriteContents(statement: SQLiteStatement, entity: FavoriteContents) {
    statement.bindText(1, entity.id)
    // SQLite has no boolean type, so the flag is stored as 1 or 0.
    val _tmp: Int = if (entity.isFavorite) 1 else 0
    statement.bindLong(2, _tmp.toLong())
    statement.bindText(3, __converters.fromContentType(entity.type))
    // A date the converter maps to null is bound as SQL NULL instead of a number.
    val _tmp_1: Long? = __converters.dateToTimestamp(entity.date)
    if (_tmp_1 == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmp_1)
    }
  }

  /**
   * Reads the current row of [_stmt]; the column indexes come from the same statement.
   */
  private fun readFavoriteContents(_stmt: SQLiteStatement, _columnIndexOfId: Int, _columnIndexOfIsFavorite: Int,
      _columnIndexOfType: Int, _columnIndexOfDate: Int): FavoriteContents {
    val _tmpId: String = _stmt.getText(_columnIndexOfId)
    // Any nonzero stored value reads as true.
    val _tmpIsFavorite: Boolean = _stmt.getLong(_columnIndexOfIsFavorite).toInt() != 0
    val _tmpType: ContentType = __converters.toContentType(_stmt.getText(_columnIndexOfType))
    val _tmp: Long? = if (_stmt.isNull(_columnIndexOfDate)) null else _stmt.getLong(_columnIndexOfDate)
    // A NULL date, or one the converter cannot turn back into a Date, stops the read with an
    // IllegalStateException, because FavoriteContents needs a non-null Date.
    val _tmpDate: Date = __converters.fromTimestamp(_tmp)
        ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
    return FavoriteContents(_tmpId, _tmpIsFavorite, _tmpType, _tmpDate)
  }

  public override suspend fun insertFavoriteContent(favoriteContents: FavoriteContents): Unit {
    // The flags ask for a writable connection inside a transaction, as every write here does.
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfFavoriteContents.insert(_connection, favoriteContents)
    }
  }

  /**
   * The row count returned by handle is dropped. An entity whose id has no row changes nothing.
   */
  public override suspend fun updateFavoriteContent(favoriteContents: FavoriteContents): Unit {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfFavoriteContents.handle(_connection, favoriteContents)
    }
  }

  public override suspend fun deleteFavoriteContent(favoriteContents: FavoriteContents): Unit {
    return performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfFavoriteContents.handle(_connection, favoriteContents)
    }
  }

  public override suspend fun deleteAllFavoriteContents(): Unit {
    // There is no WHERE clause, so every favourite row is removed.
    val _sql: String = "DELETE FROM favorite_contents"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getFavoriteContentById(id: String): FavoriteContents? {
    val _sql: String = "SELECT * FROM favorite_contents WHERE id = ?"
    // Read-only and outside a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Indexes are looked up by name because SELECT * gives no fixed column order. A missing
        // column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        // Only the first row is read, and no matching row gives null.
        val _result: FavoriteContents?
        if (_stmt.step()) {
          _result = readFavoriteContents(_stmt, _columnIndexOfId, _columnIndexOfIsFavorite, _columnIndexOfType, _columnIndexOfDate)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getFavorites(limit: Int): Flow<List<FavoriteContents>> {
    val _sql: String = "SELECT * FROM favorite_contents ORDER BY date DESC LIMIT ?"
    // Emits again after any write to favorite_contents.
    return createFlow(__db, false, arrayOf("favorite_contents")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // With limit 10 the list holds the ten most recent rows by date. SQLite treats a negative
        // LIMIT as no limit.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _result: MutableList<FavoriteContents> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readFavoriteContents(_stmt, _columnIndexOfId, _columnIndexOfIsFavorite, _columnIndexOfType, _columnIndexOfDate))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * An empty list means the database does not have to supply any converter for this DAO, which
     * builds its own Converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
