package it.rcs.corriere.core.data.readingprogress.holder

import it.rcs.corriere.core.domain.readingprogress.holder.ReadingProgressPendingDeletionHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Implementation of [ReadingProgressPendingDeletionHolder].
 *
 * Uses a [MutableStateFlow]<[Set]> rather than a single-shot hand-off, so
 * multiple consumers can read the same staged set at the same time.
 *
 * Only one set is held at a time: a later `stage(...)` call replaces the
 * previous set.
 */
internal class DefaultReadingProgressPendingDeletionHolder : ReadingProgressPendingDeletionHolder {

    private val _pendingIds = MutableStateFlow<Set<String>>(emptySet())
    override val pendingIds: StateFlow<Set<String>> = _pendingIds.asStateFlow()

    override fun stage(articleIds: Set<String>) {
        // Copying stops a caller's mutable set from changing the staged ids later. Staging an
        // equal set emits nothing, because StateFlow skips equal values.
        _pendingIds.value = articleIds.toSet() // defensive copy
    }

    override fun clear() {
        _pendingIds.value = emptySet()
    }
}
