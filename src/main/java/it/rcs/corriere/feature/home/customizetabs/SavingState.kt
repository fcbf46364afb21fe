/*
 * Save progress: idle, a persist in flight, or failed with a reason.
 */
package it.rcs.corriere.feature.home.customizetabs

sealed interface SavingState {
    data object Idle : SavingState
    data object Saving : SavingState
    data class Error(val reason: SaveErrorReason) : SavingState
}
