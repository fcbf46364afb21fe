/*
 * Shows a blocking error dialog for a purchase pop-up. Each error variant maps to its own string
 * resource and is shown through the shared BlockingErrorDialog. Null and both success variants
 * render nothing, and each dialog reports back only through onDismissError.
 */
package it.rcs.corriere.piano

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import it.rcs.corriere.R
import it.rcs.corriere.core.billing.model.PurchasePopup
import it.rcs.corriere.core.designsystem.components.CorriereAlertDialog

/**
 * Renders the guided-purchase error pop-up, or nothing when [popup] is null or a success state.
 */
@Composable
fun PurchasePopupDialog(
    popup: PurchasePopup?,
    onDismissError: () -> Unit,
) {
    if (popup == null) return

    when (popup) {
        // The two success variants emit nothing, so no dialog appears even though the pop-up is
        // non-null.
        PurchasePopup.SuccessRegistered,
        PurchasePopup.SuccessAnonymous,
        -> Unit

        PurchasePopup.CountryNotSupported -> BlockingErrorDialog(
            message = stringResource(R.string.purchase_country_not_supported),
            onConfirm = onDismissError,
        )

        PurchasePopup.StoreUnavailable -> BlockingErrorDialog(
            message = stringResource(R.string.purchase_store_unavailable),
            onConfirm = onDismissError,
        )

        is PurchasePopup.Error -> BlockingErrorDialog(
            message = stringResource(R.string.purchase_error_code_template, popup.error.userCode),
            onConfirm = onDismissError,
        )

        PurchasePopup.NoConnection -> BlockingErrorDialog(
            message = stringResource(R.string.purchase_no_connection),
            onConfirm = onDismissError,
        )
    }
}

/**
 * onDismiss is wired to the same callback as the button, so whichever way CorriereAlertDialog
 * closes, the caller sees a single confirmation.
 */
@Composable
private fun BlockingErrorDialog(
    message: String,
    onConfirm: () -> Unit,
) {
    CorriereAlertDialog(
        message = message,
        confirmText = stringResource(R.string.ok),
        onConfirm = onConfirm,
        onDismiss = onConfirm,
        dismissible = false,
    )
}
