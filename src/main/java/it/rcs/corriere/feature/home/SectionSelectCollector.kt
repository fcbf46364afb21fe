package it.rcs.corriere.feature.home

import kotlinx.coroutines.flow.FlowCollector

/** Collector that fires [HomeEvent.SelectSection] for each emitted index. */
internal class SectionSelectCollector(
    private val onEvent: (HomeEvent) -> Unit,
) : FlowCollector<Int> {
    /**
     * No filtering here; every value emitted produces one SelectSection event.
     */
    override suspend fun emit(value: Int) {
        onEvent(HomeEvent.SelectSection(value))
    }
}
