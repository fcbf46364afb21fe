/*
 * Shows a post-purchase alert whose text and buttons depend on the purchase outcome, and shows
 * nothing when the outcome is null.
 */
package it.rcs.corriere.purchase

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.R
import it.rcs.corriere.core.billing.model.PurchaseOutcome
import it.rcs.corriere.core.designsystem.components.CorriereAlertDialog
import it.rcs.corriere.shell.overlay.ShellDialogPresenceEffect

@Composable
fun PostPurchaseDialog(
    outcome: PurchaseOutcome?,
    onContinue: () -> Unit,
    onLoginOrRegister: () -> Unit,
) {
    // The presence effect is called only while the outcome is non-null, which is exactly when one
    // of the dialogs below is composed.
    if (outcome != null) {
        ShellDialogPresenceEffect()
    }
    when (outcome) {
        null -> Unit
        // Registered buyers get a single continue button, with onDismiss left empty.
        PurchaseOutcome.SuccessRegistered -> CorriereAlertDialog(
            message = stringResource(R.string.purchase_success_message),
            confirmText = stringResource(R.string.purchase_continue_action),
            onConfirm = onContinue,
            onDismiss = {},
            dismissible = false,
        )
        // Anonymous buyers get login or registration as the confirm action, while the dismiss
        // button continues through onContinue.
        PurchaseOutcome.SuccessAnonymous -> CorriereAlertDialog(
            title = stringResource(R.string.purchase_success_anonymous_subtitle),
            confirmText = stringResource(R.string.purchase_login_or_register_action),
            onConfirm = onLoginOrRegister,
            onDismiss = onContinue,
            message = stringResource(R.string.purchase_success_message),
            dismissText = stringResource(R.string.purchase_continue_action),
            dismissible = false,
        )
    }
}
