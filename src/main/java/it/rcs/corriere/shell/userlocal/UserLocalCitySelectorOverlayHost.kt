/*
 * Shows the city selector as a modal bottom sheet whenever the app navigation state asks for it,
 * and links the selector's view model back to app navigation. Opening the sheet sends Initialize
 * to the selector view model. The selector's one-shot effects are collected and turned into
 * navigation events: closing the sheet, opening the web sync dialog, posting a feedback message or
 * starting standalone auth. The sheet only forwards user actions as selector events, and it blocks
 * swipe, outside-tap and top-bar dismissal while a save runs.
 */
package it.rcs.corriere.shell.userlocal

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.designsystem.components.BottomSheetTopBar
import it.rcs.corriere.core.designsystem.components.CorriereModalBottomSheet
import it.rcs.corriere.core.designsystem.components.sheet.SheetTabletPresentation
import it.rcs.corriere.core.designsystem.components.userlocal.UserLocalCitySelectorSheet
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun UserLocalCitySelectorOverlayHost(appNavigationViewModel: AppNavigationViewModel) {
    val citySelectorViewModel = koinViewModel<UserLocalCitySelectorViewModel>()
    val navigationState by appNavigationViewModel.state.collectAsStateWithLifecycle()
    val citySelectorState by citySelectorViewModel.state.collectAsStateWithLifecycle()

    // Keyed on the flag, so this reruns on every change, but only a change to true sends
    // Initialize; each reopening therefore initializes the selector again.
    LaunchedEffect(navigationState.showCitySelector) {
        if (navigationState.showCitySelector) {
            citySelectorViewModel.onEvent(UserLocalCitySelectorEvent.Initialize)
        }
    }

    // Keyed on the view model instance, so collection runs for as long as the host stays composed
    // with that instance, not only while the sheet is visible.
    LaunchedEffect(citySelectorViewModel) {
        citySelectorViewModel.effect.collect { effect ->
            handleEffect(effect, appNavigationViewModel)
        }
    }

    // Visibility depends only on the navigation flag; the sheet leaves composition once
    // CloseCitySelector clears it.
    if (navigationState.showCitySelector) {
        CitySelectorBottomSheet(
            state = citySelectorState,
            onEvent = citySelectorViewModel::onEvent,
        )
    }
}

private fun handleEffect(
    effect: UserLocalCitySelectorEffect,
    appNavigationViewModel: AppNavigationViewModel,
) {
    when (effect) {
        UserLocalCitySelectorEffect.Dismiss -> {
            appNavigationViewModel.onEvent(AppNavigationEvent.CloseCitySelector)
        }
        is UserLocalCitySelectorEffect.ShowWebSyncConfirmation -> {
            // The sheet is closed first, then the dialog is requested with the variant carried by
            // the effect.
            appNavigationViewModel.onEvent(AppNavigationEvent.CloseCitySelector)
            appNavigationViewModel.onEvent(AppNavigationEvent.ShowWebSyncDialog(effect.variant))
        }
        is UserLocalCitySelectorEffect.ShowErrorSnackbar -> {
            // Unlike the other branches, an error leaves the sheet open so the user can retry.
            appNavigationViewModel.onEvent(AppNavigationEvent.EmitUiFeedback(effect.messageResId))
        }
        UserLocalCitySelectorEffect.NavigateToLogin -> {
            // Both auth branches close the sheet before navigating away, so it does not stay open
            // behind the auth screen.
            appNavigationViewModel.onEvent(AppNavigationEvent.CloseCitySelector)
            appNavigationViewModel.onEvent(AppNavigationEvent.NavigateToStandaloneAuthFromCitySelector)
        }
        UserLocalCitySelectorEffect.NavigateToSignup -> {
            appNavigationViewModel.onEvent(AppNavigationEvent.CloseCitySelector)
            appNavigationViewModel.onEvent(AppNavigationEvent.NavigateToStandaloneAuthForRegisterFromCitySelector)
        }
    }
}

@Composable
private fun CitySelectorBottomSheet(
    state: UserLocalCitySelectorState,
    onEvent: (UserLocalCitySelectorEvent) -> Unit,
) {
    // The sheet cannot be swiped away while a save is in progress
    val sheetState = rememberModalBottomSheetState(
        confirmValueChange = { !state.isSaving },
    )
    // Dismissal is guarded in three places: onDismissRequest, confirmDismiss and the sheet state
    // above. All three read the same isSaving value.
    CorriereModalBottomSheet(
        onDismissRequest = {
            if (!state.isSaving) {
                // Closing is routed through the selector view model rather than straight to
                // navigation; the sheet only disappears once a Dismiss effect reaches
                // handleEffect.
                onEvent(UserLocalCitySelectorEvent.OnClose)
            }
        },
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surface,
        dragHandle = {},
        tabletPresentation = SheetTabletPresentation.TallCard,
        confirmDismiss = { !state.isSaving },
    ) {
        // The drag handle is empty, so this top bar is the visible close control; it is disabled
        // during a save.
        BottomSheetTopBar(
            onDismiss = {
                if (!state.isSaving) {
                    onEvent(UserLocalCitySelectorEvent.OnClose)
                }
            },
            dismissEnabled = !state.isSaving,
        )

        // Each content callback is wrapped into its matching selector event, and isSaving is
        // passed so the content can reflect an ongoing save.
        UserLocalCitySelectorSheet(
            variant = state.variant,
            onCityClicked = { cityId ->
                onEvent(UserLocalCitySelectorEvent.OnCityClicked(cityId))
            },
            onRetry = {
                onEvent(UserLocalCitySelectorEvent.OnRetry)
            },
            onLoginClicked = {
                onEvent(UserLocalCitySelectorEvent.OnLoginClicked)
            },
            onSignupClicked = {
                onEvent(UserLocalCitySelectorEvent.OnSignupClicked)
            },
            isSaving = state.isSaving,
        )
    }
}
