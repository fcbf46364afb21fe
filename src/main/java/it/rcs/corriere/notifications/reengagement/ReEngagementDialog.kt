/*
 * Shows the bottom dialog for when notification permission was denied. Its title, message and
 * primary button label come from string resources, and the caller's confirm and dismiss callbacks
 * are passed straight through, with an empty icon slot and no footer.
 */
package it.rcs.corriere.notifications.reengagement

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.R
import it.rcs.corriere.core.designsystem.components.CorriereBottomDialog
import it.rcs.corriere.core.designsystem.components.FooterContent

@Composable
fun ReEngagementDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    CorriereBottomDialog(
        title = stringResource(R.string.notification_permission_denied_title),
        description = stringResource(R.string.notification_permission_denied_message),
        primaryButtonText = stringResource(R.string.notification_permission_denied_confirm),
        onPrimaryClick = onConfirm,
        onDismiss = onDismiss,
        icon = {},
        footer = FooterContent.None,
    )
}
