/*
 * Provides a themed Material 3 alert dialog and previews of its layouts. The composable fills
 * AlertDialog's slots from its parameters. The confirm button and message are always shown. The
 * dismiss button and title are shown only when their text is non-null. The dismissible flag drives
 * both the window properties and the dismiss-request callback, so one switch turns off back-press
 * and outside-tap dismissal together. Each preview calls the dialog inside CorriereTheme, passing
 * false for the Light variants and true for the Dark ones.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties
import it.rcs.corriere.core.designsystem.atoms.CorriereTextButton
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.bodyMediumReading

/**
 * AlertDialog customization of Corriere
 *
 * @param message dialog's text
 * @param confirmText confirm button's text
 * @param onConfirm confirm button's action
 * @param onDismiss dialog + dismiss button's action
 * @param modifier Modifier for styling
 * @param title dialog's title, optional
 * @param dismissText dismiss button's text, optional
 * @param confirmColor confirm button's colour, optional
 * @param dismissible specifies whether a dialog is able to be dismissed, optional
 */
@Composable
fun CorriereAlertDialog(
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    dismissText: String? = null,
    confirmColor: Color = MaterialTheme.extendedColors.colorAccent,
    dismissible: Boolean = true
) {
    // When dismissible is false, a remembered no-op lambda replaces onDismiss, so dismiss requests
    // do nothing. remember keeps the same lambda instance across recompositions. The dismiss
    // button below still calls onDismiss directly, so this flag only affects back press and
    // outside taps.
    val onAlertDismiss = if (dismissible) onDismiss else remember { {} }
    // Both flags follow dismissible. For example, dismissible = false makes the window ignore back
    // press and clicks outside, on top of the no-op callback above.
    val IN_LINE_PROPS = DialogProperties(
        dismissOnBackPress = dismissible,
        dismissOnClickOutside = dismissible
    )
    val alertBgColor = MaterialTheme.colorScheme.surface

    // dismissText?.let and title?.let pass a composable lambda only for non-null text. A null
    // value leaves that slot null, so AlertDialog omits the button or title entirely rather than
    // rendering it empty.
    AlertDialog(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        confirmButton = {
            CorriereTextButton(
                text = confirmText,
                onClick = onConfirm,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = confirmColor,
                ),
            )
        },
        onDismissRequest = onAlertDismiss,
        containerColor = alertBgColor,
        properties = IN_LINE_PROPS,
        dismissButton = dismissText?.let { { CorriereTextButton(
                text = it,
                onClick = onDismiss,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = MaterialTheme.extendedColors.colorTextPrimary,
                ),
            ) } },
        title = title?.let { { Text(text = it, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurface) } },
        text = {
            Text(
                text = message,
                style = MaterialTheme.typography.bodyMediumReading,
                color = MaterialTheme.colorScheme.onSurface
            )
        }
    )
}

/**
 * Null title and dismissText produce the single-button layout with only the message and the
 * confirm action.
 */
@Composable
@Preview
private fun CorriereAlertDialogOneButtonLightPreview() {
    CorriereTheme(false) {
        CorriereAlertDialog(
            message = "Message",
            confirmText = "Text",
            title = null,
            dismissText = null,
            onConfirm = { },
            onDismiss = { }
        )
    }
}

@Composable
@Preview
private fun CorriereAlertDialogOneButtonDarkPreview() {
    CorriereTheme(true) {
        CorriereAlertDialog(
            message = "Message",
            confirmText = "Text",
            title = null,
            dismissText = null,
            onConfirm = { },
            onDismiss = { }
        )
    }
}

/**
 * Setting title and dismissText fills both optional slots, showing the title and a second button
 * styled with colorTextPrimary.
 */
@Composable
@Preview
private fun CorriereAlertDialogTwoButtonsLightPreview() {
    CorriereTheme(false) {
        CorriereAlertDialog(
            title = "Title",
            message = "Message",
            confirmText = "Text",
            dismissText = "Text",
            onConfirm = { },
            onDismiss = { }
        )
    }
}

@Composable
@Preview
private fun CorriereAlertDialogTwoButtonsDarkPreview() {
    CorriereTheme(true) {
        CorriereAlertDialog(
            title = "Title",
            message = "Message",
            confirmText = "Text",
            dismissText = "Text",
            onConfirm = { },
            onDismiss = { }
        )
    }
}

/**
 * Uses the same arguments as the one-button light preview. The only difference is showBackground =
 * true, which draws a background behind the rendered dialog.
 */
@Composable
@Preview(showBackground = true)
private fun CorriereAlertDialogNoTitleLightPreview() {
    CorriereTheme(false) {
        CorriereAlertDialog(
            title = null,
            message = "Message",
            confirmText = "Text",
            dismissText = null,
            onConfirm = { },
            onDismiss = { }
        )
    }
}
