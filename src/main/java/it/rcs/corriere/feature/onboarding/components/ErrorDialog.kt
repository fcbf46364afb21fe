/*
 * Shows an error alert with a localized title in upper case, the given message and the platform OK
 * label. Confirming and dismissing both call onDismiss, so the caller alone closes it.
 */
package it.rcs.corriere.feature.onboarding.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.core.designsystem.components.CorriereAlertDialog
import it.rcs.corriere.feature.onboarding.R

import java.util.Locale

/** Dialogo di errore con il solo pulsante OK. */
@Composable
fun ErrorDialog(
    message: String,
    onDismiss: () -> Unit,
) {
    // Locale.ROOT makes the upper-casing ignore the device language's own casing rules.
    CorriereAlertDialog(
        title = stringResource(R.string.error).uppercase(Locale.ROOT),
        message = message,
        confirmText = stringResource(android.R.string.ok),
        onConfirm = onDismiss,
        onDismiss = onDismiss,
    )
}
