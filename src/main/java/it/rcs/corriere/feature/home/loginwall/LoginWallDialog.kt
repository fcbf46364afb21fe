/*
 * Shows the home login wall as a bottom dialog with title, description, a login button and a
 * register link in the footer, turning each user action into a HomeEvent passed to onEvent: login
 * click, dismissal, or register click.
 */
package it.rcs.corriere.feature.home.loginwall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.core.designsystem.components.CorriereBottomDialog
import it.rcs.corriere.core.designsystem.components.FooterContent
import it.rcs.corriere.feature.home.HomeEvent
import it.rcs.corriere.feature.home.R

@Composable
fun LoginWallDialog(onEvent: (HomeEvent) -> Unit) {
    // Each callback is wrapped in remember keyed on onEvent, so the dialog keeps the same lambda
    // instances across recompositions and gets new ones only when onEvent changes.
    CorriereBottomDialog(
        title = stringResource(R.string.login_wall_title),
        description = stringResource(R.string.login_wall_description),
        primaryButtonText = stringResource(R.string.login_wall_cta_login),
        onPrimaryClick = remember(onEvent) { { onEvent(HomeEvent.LoginWallLoginClicked) } },
        onDismiss = remember(onEvent) { { onEvent(HomeEvent.DismissLoginWallDialog) } },
        footer = FooterContent.TextWithLink(
            leadingText = stringResource(R.string.login_wall_register_prefix),
            linkText = stringResource(R.string.login_wall_register_link),
            onLinkClick = remember(onEvent) { { onEvent(HomeEvent.LoginWallRegisterClicked) } }
        )
    )
}
