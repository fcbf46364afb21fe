package it.rcs.corriere.core.domain.readingprogress.holder

import kotlinx.coroutines.flow.StateFlow

/**
 * In-memory holder of the article ids staged for deletion.
 */
interface ReadingProgressPendingDeletionHolder {
    fun stage(articleIds: Set<String>)

    fun clear()

    /**
     * Observable set of the article ids currently staged for deletion.
     */
    val pendingIds: StateFlow<Set<String>>
}
