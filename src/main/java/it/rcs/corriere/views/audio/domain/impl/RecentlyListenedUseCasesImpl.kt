/*
 * Joins the listening history with the stored content details. History entries come from the
 * continue-to-listen repository, and each one is looked up by the same id in the contents
 * repository to pair the content with its entry. Marking an item completed writes a history entry
 * with a maximal position and the current date. Removal deletes the history entry only when one
 * exists.
 */
package it.rcs.corriere.views.audio.domain.impl

import it.rcs.corriere.views.audio.data.local.entity.ContentType
import it.rcs.corriere.views.audio.data.local.entity.Contents
import it.rcs.corriere.views.audio.data.local.entity.ContinueToListen
import it.rcs.corriere.views.audio.domain.RecentlyListenedUseCases
import it.rcs.corriere.views.audio.repository.favorites.ContentsRepositoryInterface
import it.rcs.corriere.views.audio.repository.favorites.ContinueToListenRepositoryInterface
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import java.util.Date

internal class RecentlyListenedUseCasesImpl(
    private val contentsRepository: ContentsRepositoryInterface,
    private val continueListeningRepository: ContinueToListenRepositoryInterface
) : RecentlyListenedUseCases {

    override fun getRecentlyListenedContents(limit: Int): Flow<List<ContinueToListen>> {
        return continueListeningRepository.getLastCompletedItem(limit)
    }

    /**
     * Only the first value of the history flow is read, so the result is a snapshot. Content
     * lookups run concurrently, and the carried index keeps the history order. Entries whose
     * content is missing are dropped, so fewer than limit pairs may come back.
     */
    override suspend fun getRecentlyListenedWithDetails(limit: Int): List<Pair<Contents, ContinueToListen>> {
        return coroutineScope {
            val recentlyListened = getRecentlyListenedContents(limit).first()
            recentlyListened
                .mapIndexed { index, listen ->
                    async {
                        val content = contentsRepository.getById(listen.id)
                        Triple(index, content, listen)
                    }
                }
                .awaitAll()
                .filter { it.second != null }
                .sortedBy { it.first }
                .map { it.second!! to it.third }
        }
    }

    /**
     * The result is null unless both a completed history entry and a content record exist for this
     * id.
     */
    override suspend fun getRecentlyListenedWithDetailsById(id: String): Pair<Contents, ContinueToListen>? {
        val listen = continueListeningRepository.getCompletedItemById(id)
        val content = contentsRepository.getById(id)
        return if (listen != null && content != null) {
            Pair(content, listen)
        } else null
    }

    override suspend fun markAsCompleted(contentId: String, contentType: ContentType) {
        // A completed item is stored with the maximum possible position
        val listen = ContinueToListen(
            id = contentId,
            playbackTime = Long.MAX_VALUE,
            date = Date(),
            type = contentType,
            isCompleted = true
        )
        // Upsert inserts the entry or updates the one already stored under this content id, so a
        // single history record per id is kept.
        continueListeningRepository.upsert(listen)
    }

    override suspend fun removeFromHistory(contentId: String) {
        // When no history entry has this id, nothing is deleted and the call returns quietly.
        continueListeningRepository.getById(contentId)?.let {
            continueListeningRepository.delete(it)
        }
    }

}
