/*
 * Room access to the continue_to_listen table, which stores each item's playback position and
 * completion flag. Reads sort by date, newest first, and the two Flow queries re-emit whenever the
 * table changes.
 */
package it.rcs.corriere.views.audio.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import it.rcs.corriere.views.audio.data.local.entity.ContinueToListen
import kotlinx.coroutines.flow.Flow

@Dao
interface ContinueToListenDao {

    /**
     * REPLACE overwrites the row with the same id, so saving progress again replaces the old
     * position and date.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertContinueToListen(continueToListen: ContinueToListen)

    @Delete
    suspend fun deleteContinueToListen(continueToListen: ContinueToListen)

    /**
     * Returns the most recently dated row, completed or not, or null when the table is empty.
     */
    @Query("SELECT * FROM continue_to_listen ORDER BY date DESC LIMIT 1")
    suspend fun getLastContinueToListen(): ContinueToListen?

    @Query("SELECT * FROM continue_to_listen WHERE id = :id")
    suspend fun getContinueToListenById(id: String): ContinueToListen?

    @Query("SELECT * FROM continue_to_listen WHERE id = :id")
    suspend fun getCompletedItemById(id: String): ContinueToListen?

    @Query("SELECT * FROM continue_to_listen ORDER BY date DESC LIMIT :limit")
    fun getAllContinueToListen(limit: Int): Flow<List<ContinueToListen>>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateContinueToListen(continueToListen: ContinueToListen)

    @Query("DELETE FROM continue_to_listen")
    suspend fun deleteAllContinueToListen()

    /**
     * isCompleted is stored as an integer, so 1 keeps completed rows only.
     */
    @Query("SELECT * FROM continue_to_listen WHERE isCompleted = 1 ORDER BY date DESC LIMIT :limit")
    fun getLastCompletedItem(limit: Int): Flow<List<ContinueToListen>>
}
