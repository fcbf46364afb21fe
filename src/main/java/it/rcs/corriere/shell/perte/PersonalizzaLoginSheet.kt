/*
 * Builds a bottom dialog that asks an anonymous user to sign in or register. The caller supplies
 * all three actions: the primary button runs onLoginClick, a footer link runs onRegisterClick, and
 * closing the sheet runs onDismiss.
 */
package it.rcs.corriere.shell.perte

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.R
import it.rcs.corriere.core.designsystem.components.CorriereBottomDialog
import it.rcs.corriere.core.designsystem.components.FooterContent

/**
 * Bottom sheet che invita l'utente anonimo ad accedere o a registrarsi.
 */
@Composable
internal fun PersonalizzaLoginSheet(
    onLoginClick: () -> Unit,
    onRegisterClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Every text is read from string resources. Registration is offered only through the footer
    // text link, next to the single login button.
    CorriereBottomDialog(
        title = stringResource(R.string.for_you_login_sheet_title),
        description = stringResource(R.string.for_you_login_sheet_description),
        primaryButtonText = stringResource(R.string.for_you_login_sheet_login_cta),
        onPrimaryClick = onLoginClick,
        onDismiss = onDismiss,
        footer =
            FooterContent.TextWithLink(
                leadingText = stringResource(R.string.for_you_login_sheet_register_prompt),
                linkText = stringResource(R.string.for_you_login_sheet_register_link),
                onLinkClick = onRegisterClick,
            ),
    )
}
