package it.rcs.corriere.shell

import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.shell.overlay.OverlayEffect

import kotlinx.coroutines.flow.FlowCollector

/** Closes the save sheet, if one is open for an article, when all sheets are force-closed. */
internal class SaveSheetOverlayEffectCollector(
    private val articleId: String?,
    private val appNavigationViewModel: AppNavigationViewModel,
) : FlowCollector<OverlayEffect> {
    override suspend fun emit(value: OverlayEffect) {
        when (value) {
            OverlayEffect.ForceCloseAllSheets -> {
                // When articleId is null, the force-close effect is ignored and no event is sent.
                if (articleId != null) {
                    appNavigationViewModel.onEvent(AppNavigationEvent.CloseSaveSheet)
                }
            }
        }
    }
}
