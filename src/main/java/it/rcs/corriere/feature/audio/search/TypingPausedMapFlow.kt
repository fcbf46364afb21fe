package it.rcs.corriere.feature.audio.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow that emits the values of [source] mapped through `String.trim`.
 */
internal class TypingPausedMapFlow(
    private val source: Flow<String>,
) : Flow<String> {
    /**
     * Cold flow: each collect call collects source again, with a fresh wrapper around that call's
     * sink.
     */
    override suspend fun collect(sink: FlowCollector<String>) {
        source.collect(TrimmingCollector(sink))
    }
}
