package it.rcs.corriere.feature.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import it.rcs.corriere.feature.onboarding.components.ErrorDialog
import it.rcs.corriere.feature.onboarding.components.SubmittingOverlay
import it.rcs.corriere.feature.onboarding.step.AuthFormBottomSheetHost

/**
 * Flusso auth in un modal bottom sheet.
 *
 * Di default la [viewModel] è risolta via `koinViewModel(key = "vetrina_auth")`
 *
 * @param startScreen step iniziale del sotto-flow
 * @param onDismiss callback per chiudere il sheet (navigazione indietro / verso home / verso showcase Piano)
 * @param onAuthResolved login / registrazione completati con successo
 * @param socialLoginEffect contenuto composable eseguito prima del flusso
 * @param viewModel viewmodel auth
 */
@Composable
fun AuthBottomSheetFlow(
    startScreen: AuthScreen,
    onDismiss: () -> Unit,
    onAuthResolved: () -> Unit,
    socialLoginEffect: @Composable () -> Unit = {},
    viewModel: OnboardingAuthViewModel = koinViewModel(key = "vetrina_auth"),
) {
    socialLoginEffect()
    val rawState by viewModel.state.collectAsStateWithLifecycle()
    // Saved across recreation, so Initialize is sent only once per flow and a restored flow keeps
    // the view model's own screen instead of being reset to startScreen.
    var started by rememberSaveable { mutableStateOf(false) }
    var dialogMessage by remember { mutableStateOf<String?>(null) }

    // Finché l'inizializzazione non è partita si mostra già lo step iniziale richiesto
    val state = if (!started) {
        // Before Initialize has been requested, the requested start screen is shown rather than
        // the view model's current screen.
        rawState.copy(currentScreen = startScreen)
    } else {
        rawState
    }

    // Keyed on Unit, so this runs when the flow enters composition; the started check stops a
    // restored flow from initializing again.
    LaunchedEffect(Unit) {
        if (!started) {
            started = true
            viewModel.onEvent(OnboardingAuthEvent.Initialize(startScreen, isStandalone = true))
        }
    }

    AuthBottomSheetFlowEffects(
        viewModel = viewModel,
        onDismiss = onDismiss,
        onAuthResolved = onAuthResolved,
        onShowDialog = { dialogMessage = it },
    )

    // A new ShowDialog message replaces the one on screen; dismissing clears it. The message is
    // not saved across recreation.
    dialogMessage?.let { message ->
        ErrorDialog(
            message = message,
            onDismiss = { dialogMessage = null },
        )
    }

    AuthFormBottomSheetHost(
        state = state,
        onEvent = viewModel::onEvent,
    )

    // Drawn after the form host so the overlay sits above it.
    if (rawState.isSubmitting) {
        SubmittingOverlay()
    }
}

@Composable
private fun AuthBottomSheetFlowEffects(
    viewModel: OnboardingAuthViewModel,
    onDismiss: () -> Unit,
    onAuthResolved: () -> Unit,
    onShowDialog: (String) -> Unit,
) {
    val context = LocalContext.current
    // Collection restarts only if a different view model instance is passed.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            when (effect) {
                is OnboardingAuthEffect.AuthCompleted -> onAuthResolved()
                is OnboardingAuthEffect.NavigateBack,
                is OnboardingAuthEffect.NavigateToHome,
                is OnboardingAuthEffect.NavigateToPianoShowcase,
                -> onDismiss()

                is OnboardingAuthEffect.DismissedToAuthRoot -> Unit
                is OnboardingAuthEffect.ShowDialog,
                is OnboardingAuthEffect.ShowToast,
                is OnboardingAuthEffect.OpenUrl,
                -> handleAuthPassiveEffect(
                    effect = effect,
                    context = context,
                    onShowDialog = onShowDialog,
                )
            }
        }
    }
}
