/*
 * Immutable snapshot of the tab editor's lists, save progress and closing flag, with derived flags
 * that gate Confirm and the hint.
 */
package it.rcs.corriere.feature.home.customizetabs

import it.rcs.corriere.feature.home.customizetabs.model.SavedTabsConfiguration
import it.rcs.corriere.feature.home.customizetabs.model.TabCategory

data class CustomizeTabsState(
    val chosen: List<TabCategory> = emptyList(),
    val suggested: List<TabCategory> = emptyList(),
    val fixedSections: List<TabCategory> = emptyList(),
    val lastSaved: SavedTabsConfiguration? = null,
    val savingState: SavingState = SavingState.Idle,
    val isClosing: Boolean = false,
    val initialChosenIds: List<String>? = null,
) {
    /**
     * True only with exactly nine tabs in an order that differs from the loaded one, once loaded
     * and while no save is running.
     */
    val canConfirm: Boolean
        get() = chosen.size == 9
            && savingState !is SavingState.Saving
            && initialChosenIds != null
            && chosen.map { it.id } != initialChosenIds

    val showHint: Boolean
        get() = chosen.size < 9
}
