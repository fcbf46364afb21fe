package it.rcs.corriere.core.designsystem.components.feedback

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

/**
 * Struttura dati del messaggio del CorriereCtaSnackbar.
 * [actionLabel] null → nessuna CTA.
 * [duration] default Short.
 * [withDismissAction] sempre true.
 */
public data class CorriereCtaSnackbarVisuals(
    override val message: String,
    override val actionLabel: String? = null,
    override val duration: SnackbarDuration = SnackbarDuration.Short,
) : SnackbarVisuals {
    /**
     * Set in the body, not the constructor, so no caller can turn off the dismiss action.
     */
    override val withDismissAction: Boolean = true
}
