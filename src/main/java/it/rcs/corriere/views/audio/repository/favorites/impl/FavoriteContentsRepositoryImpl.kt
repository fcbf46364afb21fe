/*
 * Implements the favorites repository by forwarding each generic store operation to
 * FavoriteContentsDao, without changing the arguments or the results.
 */
package it.rcs.corriere.views.audio.repository.favorites.impl

import it.rcs.corriere.views.audio.data.local.dao.FavoriteContentsDao
import it.rcs.corriere.views.audio.data.local.entity.FavoriteContents
import it.rcs.corriere.views.audio.repository.favorites.FavoriteContentsRepository
import kotlinx.coroutines.flow.Flow

class FavoriteContentsRepositoryImpl(private val favoriteContentsDao: FavoriteContentsDao) :FavoriteContentsRepository {
    override fun getAll(limit: Int): Flow<List<FavoriteContents>> = favoriteContentsDao.getFavorites(limit)
    override suspend fun getById(id: String): FavoriteContents? = favoriteContentsDao.getFavoriteContentById(id)
    /**
     * upsert is backed by the DAO insert, so replacing or failing on an existing id follows that
     * insert's conflict setting.
     */
    override suspend fun upsert(item: FavoriteContents) = favoriteContentsDao.insertFavoriteContent(item)
    override suspend fun update(item: FavoriteContents) = favoriteContentsDao.updateFavoriteContent(item)
    override suspend fun delete(item: FavoriteContents) = favoriteContentsDao.deleteFavoriteContent(item)
    override suspend fun deleteAll() = favoriteContentsDao.deleteAllFavoriteContents()
}
