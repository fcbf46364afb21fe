/*
 * Exposes stored Contents records by passing each call straight to ContentsRepositoryInterface,
 * with no caching or transformation; getAllContents yields a Flow, while the lookup and the
 * duration update are suspend calls.
 */
package it.rcs.corriere.views.audio.domain.impl

import it.rcs.corriere.views.audio.data.local.entity.Contents
import it.rcs.corriere.views.audio.domain.ContentsUseCases
import it.rcs.corriere.views.audio.repository.favorites.ContentsRepositoryInterface
import kotlinx.coroutines.flow.Flow

/**
 * ContentsUseCases Implementation
 * Depends on ContentsRepositoryInterface, not implementation
 */
class ContentsUseCasesImpl(
    private val contentsRepository: ContentsRepositoryInterface
) : ContentsUseCases {

    override fun getAllContents(limit: Int): Flow<List<Contents>> {
        return contentsRepository.getAll(limit)
    }

    override suspend fun getContentById(id: String): Contents? {
        return contentsRepository.getById(id)
    }

    override suspend fun updateContentDuration(id: String, duration: Long) {
        // The repository takes the duration before the id, the reverse of this method's parameter
        // order.
        contentsRepository.updateContentDuration(duration,id)
    }


}
