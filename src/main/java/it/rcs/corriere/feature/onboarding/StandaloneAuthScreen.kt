/*
 * Runs the authentication flow as a standalone screen backed by a view model keyed
 * "standalone_auth". It sends one Initialize event carrying the start screen and flags, renders
 * the collected state, and routes one-shot effects either to the navigation callbacks or to
 * passive handling of dialogs, toasts and URLs. Both system back and content dismissal send the
 * same DismissBottomSheet event, and back is ignored while a submission is running.
 */
package it.rcs.corriere.feature.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.feature.onboarding.components.ErrorDialog
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun StandaloneAuthScreen(
    onBack: () -> Unit,
    onAuthResolved: () -> Unit,
    onNavigateToPianoShowcase: () -> Unit,
    startScreen: AuthScreen = AuthScreen.LoginForm,
    prefillEmail: String = "",
    exitResetFlowOnBack: Boolean = false,
    socialLoginEffect: @Composable () -> Unit = { Unit },
    viewModel: OnboardingAuthViewModel = koinViewModel(key = "standalone_auth"),
) {
    socialLoginEffect()
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Saved across recreation so Initialize is not sent a second time, while the dialog message
    // below uses plain remember and is lost on recreation.
    var initialized by rememberSaveable { mutableStateOf(false) }
    var dialogMessage by remember { mutableStateOf<String?>(null) }
    // Until Initialize has been sent, the view model state may still hold another screen, so
    // startScreen is forced here to keep the first frame from showing the wrong screen.
    val uiState = if (!initialized) state.copy(currentScreen = startScreen) else state
    LaunchedEffect(Unit) {
        if (!initialized) {
            initialized = true
            viewModel.onEvent(
                OnboardingAuthEvent.Initialize(
                    startScreen = startScreen,
                    isStandalone = true,
                    prefillEmail = prefillEmail,
                    exitResetFlowOnBack = exitResetFlowOnBack,
                ),
            )
        }
    }
    StandaloneAuthEffects(
        viewModel = viewModel,
        onBack = onBack,
        onAuthResolved = onAuthResolved,
        onNavigateToPianoShowcase = onNavigateToPianoShowcase,
        onShowDialog = { dialogMessage = it },
    )
    // Keyed on viewModel so back handling and content share one stable lambda across
    // recompositions.
    val onDismiss = remember(viewModel) { { viewModel.onEvent(OnboardingAuthEvent.DismissBottomSheet) } }
    BackHandler(enabled = !state.isSubmitting) { onDismiss() }
    dialogMessage?.let { message -> ErrorDialog(message) { dialogMessage = null } }
    StandaloneAuthContent(uiState, viewModel::onEvent, onDismiss)
}

@Composable
private fun StandaloneAuthEffects(
    viewModel: OnboardingAuthViewModel,
    onBack: () -> Unit,
    onAuthResolved: () -> Unit,
    onNavigateToPianoShowcase: () -> Unit,
    onShowDialog: (String) -> Unit,
) {
    val context = LocalContext.current
    // Collection is tied to this composition and restarts only if a different view model instance
    // is passed in.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            when (effect) {
                OnboardingAuthEffect.AuthCompleted -> onAuthResolved()
                OnboardingAuthEffect.NavigateBack, OnboardingAuthEffect.NavigateToHome -> onBack()
                OnboardingAuthEffect.NavigateToPianoShowcase -> onNavigateToPianoShowcase()
                // Consumed with no action on this screen.
                OnboardingAuthEffect.DismissedToAuthRoot -> Unit
                is OnboardingAuthEffect.ShowDialog,
                is OnboardingAuthEffect.ShowToast,
                is OnboardingAuthEffect.OpenUrl,
                -> handleAuthPassiveEffect(effect, context, onShowDialog)
            }
        }
    }
}
