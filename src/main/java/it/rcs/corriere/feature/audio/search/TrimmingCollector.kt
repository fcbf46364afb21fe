package it.rcs.corriere.feature.audio.search

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps [down] and forwards each emitted string with surrounding whitespace trimmed.
 */
internal class TrimmingCollector(
    private val down: FlowCollector<String>,
) : FlowCollector<String> {
    /**
     * Only the ends are trimmed: "  jazz  " becomes "jazz", and all-space input becomes empty.
     */
    override suspend fun emit(value: String) = down.emit(value.trim())
}
