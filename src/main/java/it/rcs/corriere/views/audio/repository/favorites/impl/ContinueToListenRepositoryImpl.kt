/*
 * Implements the ContinueToListen repository as a thin pass-through. Every method, generic and
 * specific, forwards its arguments unchanged to the matching ContinueToListenDao call and returns
 * that call's result. Ordering, limits and what counts as a completed item are therefore all
 * defined by the DAO queries.
 */
package it.rcs.corriere.views.audio.repository.favorites.impl

import it.rcs.corriere.views.audio.data.local.dao.ContinueToListenDao
import it.rcs.corriere.views.audio.data.local.entity.ContinueToListen
import it.rcs.corriere.views.audio.repository.favorites.ContinueToListenRepositoryInterface
import kotlinx.coroutines.flow.Flow

class ContinueToListenRepositoryImpl(private val continueToListenDao: ContinueToListenDao): ContinueToListenRepositoryInterface {
    override fun getAll(limit: Int): Flow<List<ContinueToListen>> = continueToListenDao.getAllContinueToListen(limit)
    override suspend fun getById(id: String): ContinueToListen? = continueToListenDao.getContinueToListenById(id)
    /**
     * upsert is backed by the DAO insert, so whether an existing row is replaced depends on that
     * insert's conflict handling.
     */
    override suspend fun upsert(item: ContinueToListen) = continueToListenDao.insertContinueToListen(item)
    override suspend fun update(item: ContinueToListen) = continueToListenDao.updateContinueToListen(item)
    override suspend fun delete(item: ContinueToListen) = continueToListenDao.deleteContinueToListen(item)
    override suspend fun deleteAll() = continueToListenDao.deleteAllContinueToListen()
    /**
     * Returns the DAO's Flow as it is; the limit is passed through without any check.
     */
    override fun getLastCompletedItem(limit : Int): Flow<List<ContinueToListen>> = continueToListenDao.getLastCompletedItem(limit)
    override suspend fun getCompletedItemById(id: String): ContinueToListen? = continueToListenDao.getCompletedItemById(id)
    override suspend fun getLastContinueToListen(): ContinueToListen? = continueToListenDao.getLastContinueToListen()
}
