/*
 * Renders two bottom-sheet UIs from domain option objects: a promo sheet that shows only the rows
 * whose option fields are non-null, and a registration-success dialog. Both keep no state of their
 * own beyond the sheet state and pass every click or dismiss to caller-supplied callbacks. The
 * sponsor image appears only when the option flag is set and a painter is actually supplied.
 */
package it.rcs.corriere.shell.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign

import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.components.CorriereBottomDialog
import it.rcs.corriere.core.designsystem.components.CorriereModalBottomSheet
import it.rcs.corriere.core.designsystem.components.FooterContent
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.core.designsystem.theme.sheetTitle
import it.rcs.corriere.core.domain.audio.price.AppCarPromoDialogOptions
import it.rcs.corriere.core.domain.audio.price.RegistrationSuccessDialogOptions

/** Modal promo. UI hoisted via callbacks. */
@Composable
fun AppCarPromoDialog(
    options: AppCarPromoDialogOptions,
    actions: AppCarPromoDialogActions,
    sponsorIcon: Painter?,
    modifier: Modifier = Modifier,
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height instead of
    // stopping at a half-expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Dismiss requests from the sheet are routed to actions.onDismiss.
    CorriereModalBottomSheet(
        onDismissRequest = actions.onDismiss,
        modifier = modifier,
        sheetState = sheetState,
    ) {
        // spacedBy inserts Spacing.md only between children that are actually emitted, so skipped
        // rows leave no empty gaps.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Spacing.lg, vertical = Spacing.md),
            verticalArrangement = Arrangement.spacedBy(Spacing.md),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Both conditions are needed: a true flag with a null painter draws nothing, and the
            // null contentDescription marks the image as decorative for accessibility.
            if (options.showSponsorIcon && sponsorIcon != null) {
                Image(
                    painter = sponsorIcon,
                    contentDescription = null,
                )
            }
            // A null title or description omits that row, but an empty string would still emit an
            // empty Text.
            options.title?.let { Text(it, style = MaterialTheme.typography.sheetTitle, textAlign = TextAlign.Center) }
            options.description?.let { Text(it, style = MaterialTheme.typography.sansBody, textAlign = TextAlign.Center) }
            // A null primary label hides the register action entirely; the on-screen order is
            // fixed as sponsor, title, description, register, label, login, remind later.
            options.primaryButtonText?.let {
                CorriereButton(
                    text = it,
                    onClick = actions.onRegister,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // Plain, non-clickable text shown just above the login button.
            options.secondaryButtonLabelText?.let { Text(it, style = MaterialTheme.typography.sansBody, textAlign = TextAlign.Center) }
            // The secondary button is wired to onLogin.
            options.secondaryButtonText?.let {
                CorriereButton(
                    text = it,
                    onClick = actions.onLogin,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // The third button is wired to onRemindLater.
            options.terziaryButtonText?.let {
                CorriereButton(
                    text = it,
                    onClick = actions.onRemindLater,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/** Registrazione completata (bottom dialog). */
@Composable
fun AppCarRegistrationSuccessDialog(
    options: RegistrationSuccessDialogOptions,
    onPrimaryClick: () -> Unit,
    onDismiss: () -> Unit,
    sponsorIcon: Painter?,
) {
    // Unlike the promo sheet, null fields are turned into empty strings with orEmpty, so
    // CorriereBottomDialog always gets a title, description and button label even when the options
    // leave them out.
    CorriereBottomDialog(
        title = options.title.orEmpty(),
        description = options.description.orEmpty(),
        primaryButtonText = options.primaryButtonText.orEmpty(),
        onPrimaryClick = onPrimaryClick,
        onDismiss = onDismiss,
        icon =
            if (options.showSponsorIcon && sponsorIcon != null) {
                { Image(painter = sponsorIcon, contentDescription = null) }
            } else {
                // The icon slot is null when the flag is off or the painter is missing, so the
                // dialog is drawn without an icon.
                null
            },
        footer = FooterContent.None,
    )
}
