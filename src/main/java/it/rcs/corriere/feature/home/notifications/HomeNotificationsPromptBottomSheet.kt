/*
 * Shows a prompt asking the user to enable notifications as a bottom dialog with a bell
 * illustration, only while the caller passes visible as true.
 */
package it.rcs.corriere.feature.home.notifications

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.core.designsystem.components.CorriereBottomDialog
import it.rcs.corriere.core.designsystem.components.FooterContent
import it.rcs.corriere.core.designsystem.molecules.NotificationBellIllustration
import it.rcs.corriere.feature.home.R

@Composable
fun HomeNotificationsPromptBottomSheet(
    visible: Boolean,
    onCtaClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // When visible is false nothing is composed, so the dialog leaves composition; the caller owns
    // the visibility state.
    if (!visible) return
    // The footer's "later" text reuses onDismiss, so tapping it behaves exactly like dismissing
    // the dialog.
    CorriereBottomDialog(
        title = stringResource(R.string.home_notifications_prompt_title),
        description = stringResource(R.string.home_notifications_prompt_message),
        primaryButtonText = stringResource(R.string.home_notifications_prompt_cta),
        onPrimaryClick = onCtaClick,
        onDismiss = onDismiss,
        icon = {
            NotificationBellIllustration()
        },
        footer = FooterContent.SingleClickableText(
            text = stringResource(R.string.home_notifications_prompt_later),
            onClick = onDismiss,
        ),
    )
}
