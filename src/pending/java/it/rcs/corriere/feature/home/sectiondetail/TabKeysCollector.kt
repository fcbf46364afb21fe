/*
 * Flow collector that writes each received set of saveable tab keys into the view model state's
 * saveableTabKeys.
 */
package it.rcs.corriere.feature.home.sectiondetail

import kotlinx.coroutines.flow.FlowCollector

private class TabKeysCollector<T>(private val model: SectionDetailViewModel) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        model.updateState { it.copy(saveableTabKeys = value) }
    }
}
