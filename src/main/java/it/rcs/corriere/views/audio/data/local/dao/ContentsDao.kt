/*
 * Room data-access methods for the contents table. Writes are suspend functions, and
 * getAllContents returns a Flow that Room re-emits whenever the table changes.
 */
package it.rcs.corriere.views.audio.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import it.rcs.corriere.views.audio.data.local.entity.Contents
import kotlinx.coroutines.flow.Flow

@Dao
interface ContentsDao {
    /**
     * REPLACE deletes any row with the same id and inserts the new one, so this also serves as an
     * upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertContent(contents: Contents)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateContent(contents: Contents)

    @Query("DELETE FROM contents")
    suspend fun deleteAllContents()

    @Delete
    suspend fun deleteContent(contents: Contents)

    @Query("SELECT * FROM contents WHERE id = :id")
    suspend fun getContentById(id: String): Contents?

    @Query("SELECT * FROM contents LIMIT :limit")
    fun getAllContents(limit: Int): Flow<List<Contents>>

    /**
     * Changes only the duration column; if no row has that id, nothing is written.
     */
    @Query("UPDATE contents SET duration = :duration WHERE id = :id")
    suspend fun updateContentDuration(id: String, duration: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllContents(contents: List<Contents>)
}
