package it.rcs.corriere.verticalvideo.carousel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds the last-known scroll position of each carousel instance keyed by instanceKey.
 *
 * Uses atomic [MutableStateFlow.update] for all mutations to ensure thread-safe
 * concurrent access.
 */
class VerticalCarouselPositionHolder {

    private val _positions = MutableStateFlow<Map<String, Int>>(emptyMap())
    val positions: StateFlow<Map<String, Int>> = _positions.asStateFlow()

    /**
     * Overwrites any earlier position for the same key; other keys stay untouched.
     */
    fun update(instanceKey: String, index: Int) =
        _positions.update { it + (instanceKey to index) }

    /** Removes and returns the saved position for [instanceKey], or null if none is stored. */
    fun consume(instanceKey: String): Int? {
        var result: Int? = null
        // update may rerun this lambda on contention; result is reassigned each run, so it matches
        // the committed attempt.
        _positions.update { current ->
            result = current[instanceKey]
            if (result != null) current - instanceKey else current
        }
        return result
    }
}
