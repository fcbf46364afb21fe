/*
 * Implements the Contents repository by forwarding each call straight to ContentsDao, with no
 * caching, mapping or threading of its own. Callers therefore get the DAO's behaviour on missing
 * ids, conflicts and empty lists.
 */
package it.rcs.corriere.views.audio.repository.favorites.impl

import it.rcs.corriere.views.audio.data.local.dao.ContentsDao
import it.rcs.corriere.views.audio.data.local.entity.Contents
import it.rcs.corriere.views.audio.repository.favorites.ContentsRepositoryInterface

class ContentsRepositoryImpl(private val contentsDao: ContentsDao): ContentsRepositoryInterface {
    override fun getAll(limit: Int) = contentsDao.getAllContents(limit)
    override suspend fun getById(id: String) = contentsDao.getContentById(id)
    override suspend fun upsert(item: Contents) = contentsDao.insertContent(item)
    override suspend fun insertAll(contentsList: List<Contents>)  = contentsDao.insertAllContents(contentsList)
    /**
     * The DAO takes the id before the duration, the reverse of this method's parameter order, so
     * the arguments are swapped here.
     */
    override suspend fun updateContentDuration(duration: Long, id: String)  = contentsDao.updateContentDuration(id,duration)
    override suspend fun update(item: Contents)  = contentsDao.updateContent(item)
    override suspend fun delete(item: Contents) = contentsDao.deleteContent(item)
    override suspend fun deleteAll() = contentsDao.deleteAllContents()
}
