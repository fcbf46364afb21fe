/*
 * Room access to favorite_contents, keyed by content id. The suspend calls change or fetch single
 * rows, and getFavorites streams up to limit rows as a Flow, newest date first.
 */
package it.rcs.corriere.views.audio.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import it.rcs.corriere.views.audio.data.local.entity.FavoriteContents
import kotlinx.coroutines.flow.Flow

@Dao
interface FavoriteContentsDao {
    /**
     * REPLACE turns a repeat insert for the same id into an overwrite instead of a conflict error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavoriteContent(favoriteContents: FavoriteContents)
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateFavoriteContent(favoriteContents: FavoriteContents)
    @Delete
    suspend fun deleteFavoriteContent(favoriteContents: FavoriteContents)
    @Query("DELETE FROM favorite_contents")
    suspend fun deleteAllFavoriteContents()

    @Query("SELECT * FROM favorite_contents WHERE id = :id")
    suspend fun getFavoriteContentById(id: String): FavoriteContents?

    @Query("SELECT * FROM favorite_contents ORDER BY date DESC LIMIT :limit")
    fun getFavorites(limit: Int): Flow<List<FavoriteContents>>
}
