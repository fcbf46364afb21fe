package it.rcs.corriere.core.data.structure.pinned

import it.rcs.corriere.core.domain.structure.pinned.PinnedSectionsSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Caps every stored list: initializeIfEmpty and replaceOrdered truncate to it, and togglePin
 * refuses to add beyond it.
 */
private const val MAX_PINNED_SECTIONS = 9

/**
 * Holds the user's pinned sections in memory.
 *
 * @param scope Scope in which [pinnedIds] is shared.
 *
 * @property orderedIds StateFlow of the ordered list of pinned section IDs.
 * @property pinnedIds StateFlow of the set of pinned section IDs.
 */
class PinnedSectionsStateHolder(
    scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) : PinnedSectionsSource {

    private val _orderedIds = MutableStateFlow<List<String>>(emptyList())

    override val orderedIds: StateFlow<List<String>> = _orderedIds.asStateFlow()

    /**
     * Started eagerly, so it tracks orderedIds even with no collectors. It reads emptySet until
     * the first mapped value arrives.
     */
    override val pinnedIds: StateFlow<Set<String>> = _orderedIds
        .map { it.toSet() }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = emptySet(),
        )

    override fun initializeIfEmpty(defaultPinnedIds: List<String>) {
        // Defaults apply only while nothing is pinned, so an existing order is never overwritten.
        _orderedIds.update { current ->
            if (current.isEmpty()) defaultPinnedIds.take(MAX_PINNED_SECTIONS) else current
        }
    }

    /**
     * Pinning appends the id at the end, and unpinning removes it. An add is ignored once nine ids
     * are pinned.
     */
    override fun togglePin(id: String) {
        _orderedIds.update { current ->
            if (current.contains(id)) current - id
            else if (current.size < MAX_PINNED_SECTIONS) current + id
            else current // Limit reached, do nothing
        }
    }

    override fun replaceOrdered(newOrder: List<String>) {
        _orderedIds.value = newOrder.take(MAX_PINNED_SECTIONS)
    }

}
