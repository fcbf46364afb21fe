package it.rcs.corriere.core.domain.saved

import kotlinx.coroutines.flow.StateFlow

/**
 * API per osservare in modo reattivo lo stato (ID) dei bookmark.
 */
interface BookmarkedArticleIdsObserver {
    /**
     * Each ID appears at most once, since this is a Set. Use isPopulated to tell an empty set from
     * one not yet loaded.
     */
    val ids: StateFlow<Set<String>>

    /**
     * Indica se [ids] è stato popolato.
     */
    val isPopulated: StateFlow<Boolean>
}
