/*
 * Collects tab indexes and sends each as a SelectTab event; every value must be a valid
 * SavedCollectionsTab ordinal.
 */
package it.rcs.corriere.feature.savedcollections

import kotlinx.coroutines.flow.FlowCollector

internal class SavedTabSelector(
    private val onEvent: (SavedCollectionsEvent) -> Unit,
) : kotlinx.coroutines.flow.FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onEvent(SavedCollectionsEvent.SelectTab(SavedCollectionsTab.entries[value]))
    }
}
