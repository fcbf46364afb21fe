/*
 * Supplies the snackbar content lambda, which chooses how to render from the runtime type of
 * SnackbarData.visuals. CorriereCtaSnackbarVisuals get the custom call-to-action snackbar, wired
 * back to the same data, while any other visuals fall back to the Material 3 Snackbar.
 */
package it.rcs.corriere.core.designsystem.components.feedback

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing

object ComposableSingletonsCorriereSnackbarHostKt {
    // Mostra il CorriereCtaSnackbar per i CorriereCtaSnackbarVisuals, altrimenti lo Snackbar standard.
    internal val `lambda$1883036999` = @Composable { data: SnackbarData ->
        when (val visuals = data.visuals) {
            is CorriereCtaSnackbarVisuals -> CorriereCtaSnackbar(
                message = visuals.message,
                actionLabel = visuals.actionLabel,
                onAction = { data.performAction() },
                onDismiss = { data.dismiss() },
                modifier = Modifier.padding(Spacing.sm),
            )
            else -> Snackbar(data)
        }
    }
}
