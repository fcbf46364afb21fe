package it.rcs.corriere.feature.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wrapper Flow that skips indexes matching the current
 * state.selectedSectionIndex.
 */
class SectionIndexFilterFlow(
    private val upstream: Flow<Int>,
    private val state: HomeState,
) : Flow<Int> {
    /**
     * Each collect wraps the given collector anew, so upstream is collected once per collector.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(SectionIndexFilterCollector(collector, state))
    }
}
