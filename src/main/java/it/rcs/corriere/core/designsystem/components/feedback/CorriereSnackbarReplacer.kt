/*
 * Makes each new snackbar replace the one on screen instead of waiting behind it. It does this by
 * keeping the last launched Job and dismissing the host's current data.
 */
package it.rcs.corriere.core.designsystem.components.feedback

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Wrapper che forza replacement tra snackbar consecutive dismissando quella corrente.
 */
public class CorriereSnackbarReplacer(
    private val hostState: SnackbarHostState,
    private val scope: CoroutineScope,
) {
    /**
     * Job of the latest showSnackbar call. It is null until the first show.
     */
    private var lastJob: Job? = null

    public fun show(visuals: CorriereCtaSnackbarVisuals) {
        lastJob?.cancel()
        // SnackbarHostState shows one snackbar at a time, so without this dismiss the new call
        // would wait until the current one closes.
        hostState.currentSnackbarData?.dismiss()
        lastJob = scope.launch { hostState.showSnackbar(visuals) }
    }
}
