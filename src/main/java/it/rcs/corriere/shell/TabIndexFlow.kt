/*
 * Maps each MainShellState from the source to the index of the first tab that matches, handing the
 * per-value work to TabIndexMapCollector.
 */
package it.rcs.corriere.shell

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TabIndexFlow(
    private val source: Flow<MainShellState>,
    private val matches: (MainTab) -> Boolean,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(TabIndexMapCollector(collector, matches))
    }
}
