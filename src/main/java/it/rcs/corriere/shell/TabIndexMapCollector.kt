/*
 * For each MainShellState, emits the index of the first tab that `matches` accepts, or -1 when
 * none does, including when the tab list is empty.
 */
package it.rcs.corriere.shell

import kotlinx.coroutines.flow.FlowCollector

internal class TabIndexMapCollector(
    private val collector: FlowCollector<Int>,
    private val matches: (MainTab) -> Boolean,
) : FlowCollector<MainShellState> {
    override suspend fun emit(value: MainShellState) {
        val index = value.tabs.indexOfFirst { matches(it) }
        collector.emit(index)
    }
}
