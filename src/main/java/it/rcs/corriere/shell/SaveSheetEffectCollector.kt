/*
 * Translates each save-sheet effect into AppNavigationViewModel events and toast callbacks. The
 * toast text comes either from the effect or from the fixed savedContentsName given at
 * construction. Most cases send CloseSaveSheet, either alone or together with one other event or
 * toast, and the order of the two sends differs between cases. ShowErrorToast is the only case
 * that sends no navigation event at all.
 */
package it.rcs.corriere.shell

import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.shell.save.SaveSheetEffect

import kotlinx.coroutines.flow.FlowCollector

/** Routes save-sheet side effects to navigation / toasts. */
internal class SaveSheetEffectCollector(
    private val appNavigationViewModel: AppNavigationViewModel,
    private val onShowRemoveToast: (String) -> Unit,
    private val savedContentsName: String,
    private val onShowErrorToast: () -> Unit,
) : FlowCollector<SaveSheetEffect> {
    override suspend fun emit(value: SaveSheetEffect) {
        when (value) {
            SaveSheetEffect.Dismiss -> {
                appNavigationViewModel.onEvent(AppNavigationEvent.CloseSaveSheet)
            }
            // The auth navigation is sent before CloseSaveSheet here, and the register case below
            // uses the same order.
            SaveSheetEffect.NavigateToLogin -> {
                appNavigationViewModel.onEvent(AppNavigationEvent.NavigateToStandaloneAuth)
                appNavigationViewModel.onEvent(AppNavigationEvent.CloseSaveSheet)
            }
            SaveSheetEffect.NavigateToRegister -> {
                appNavigationViewModel.onEvent(AppNavigationEvent.NavigateToStandaloneAuthForRegister)
                appNavigationViewModel.onEvent(AppNavigationEvent.CloseSaveSheet)
            }
            // Here the order is reversed: the sheet is closed first, then the collections screen
            // is requested with its default arguments.
            SaveSheetEffect.NavigateToSavedCollections -> {
                appNavigationViewModel.onEvent(AppNavigationEvent.CloseSaveSheet)
                appNavigationViewModel.onEvent(
                    AppNavigationEvent.NavigateToSavedCollections(),
                )
            }
            is SaveSheetEffect.DismissAndShowRemoveSuccessToast -> {
                appNavigationViewModel.onEvent(AppNavigationEvent.CloseSaveSheet)
                onShowRemoveToast(value.collectionName)
            }
            is SaveSheetEffect.DismissAndShowRemoveFromSavedContentsToast -> {
                // Uses the name supplied to the constructor rather than a value carried by the
                // effect.
                appNavigationViewModel.onEvent(AppNavigationEvent.CloseSaveSheet)
                onShowRemoveToast(savedContentsName)
            }
            SaveSheetEffect.ShowErrorToast -> {
                onShowErrorToast()
            }
        }
    }
}
