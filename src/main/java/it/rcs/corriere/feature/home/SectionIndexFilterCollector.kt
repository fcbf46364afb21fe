package it.rcs.corriere.feature.home

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that skips an emitted index when it is already the
 * current selection.
 */
class SectionIndexFilterCollector(
    private val collector: FlowCollector<Int>,
    private val state: HomeState,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // An index equal to the current selection is dropped; any other value passes unchecked.
        if (value != state.selectedSectionIndex) collector.emit(value)
    }
}
