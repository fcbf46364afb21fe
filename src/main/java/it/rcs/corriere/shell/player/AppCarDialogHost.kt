/*
 * Renders the promo and registration-success dialogs from AppCarDialogViewModel state and sends
 * each user action back to it as an AppCarDialogEvent. One-shot effects from that view model are
 * turned into AppNavigationEvent calls on the navigation view model, opening the register or login
 * auth screen.
 */
package it.rcs.corriere.shell.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun AppCarDialogHost(
    appNavigationViewModel: AppNavigationViewModel,
) {
    val viewModel: AppCarDialogViewModel = koinViewModel()
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Sends ForegroundReturned on every ON_RESUME of the surrounding lifecycle, not only the first
    // one.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onEvent(AppCarDialogEvent.ForegroundReturned)
    }

    // Keyed on both view models, so collection restarts if either instance changes and stops when
    // this composable leaves composition.
    LaunchedEffect(viewModel, appNavigationViewModel) {
        viewModel.effect.collect { effect ->
            when (effect) {
                AppCarDialogEffect.OpenRegistration -> {
                    appNavigationViewModel.onEvent(AppNavigationEvent.NavigateToStandaloneAuthForRegister)
                }
                AppCarDialogEffect.OpenLogin -> {
                    appNavigationViewModel.onEvent(AppNavigationEvent.NavigateToStandaloneAuth)
                }
            }
        }
    }

    // A null promoDialog means no promo dialog is shown; the trailing null fills
    // AppCarPromoDialog's last positional parameter.
    state.promoDialog?.let { options ->
        AppCarPromoDialog(
            options = options,
            actions = AppCarPromoDialogActions(
                onRegister = { viewModel.onEvent(AppCarDialogEvent.RegisterClicked) },
                onLogin = { viewModel.onEvent(AppCarDialogEvent.LoginClicked) },
                onRemindLater = { viewModel.onEvent(AppCarDialogEvent.RemindLaterClicked) },
                onDismiss = { viewModel.onEvent(AppCarDialogEvent.PromoDismissed) },
            ),
            null,
        )
    }

    // Checked separately from promoDialog, so both dialogs render when both fields are set.
    state.successDialog?.let { options ->
        AppCarRegistrationSuccessDialog(
            options = options,
            onPrimaryClick = { viewModel.onEvent(AppCarDialogEvent.SuccessLoginClicked) },
            onDismiss = { viewModel.onEvent(AppCarDialogEvent.SuccessDismissed) },
            sponsorIcon = null,
        )
    }
}
