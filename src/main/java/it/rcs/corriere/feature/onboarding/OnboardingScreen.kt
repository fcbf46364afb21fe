/*
 * Drives the onboarding flow in Compose from OnboardingStepViewModel state: it sends Initialize
 * once and turns each item of the purchase flow into a PurchaseFlowResolved event. Completion
 * comes back as an effect that calls onComplete. While loading, on a configuration error, or when
 * the index has no step, it shows only an empty full-size box. Otherwise OnboardingStepDispatcher
 * draws the step, and its complete and skip callbacks go back to the view model as events.
 */
package it.rcs.corriere.feature.onboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.koin.compose.viewmodel.koinViewModel

/**
 * Traccia i singoli step di onboarding e delega il rendering
 * a composabili separati.
 */
@Composable
fun OnboardingScreen(
    onComplete: () -> Unit,
    onNavigateToPianoShowcase: () -> Unit,
    onboardingPurchaseFlowResolved: Flow<Unit> = emptyFlow(),
    socialLoginEffect: @Composable () -> Unit = {},
    pushPreferencesStepContent: @Composable (onComplete: () -> Unit, onSkip: () -> Unit) -> Unit =
        { _, _ ->
        },
    locationPermissionStepContent: @Composable (onComplete: () -> Unit, onSkip: () -> Unit) -> Unit =
        { _, _ ->
        },
    stepViewModel: OnboardingStepViewModel = koinViewModel()
) {
    val state by stepViewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so Initialize is sent once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        stepViewModel.onEvent(OnboardingStepEvent.Initialize)
    }

    LaunchedEffect(Unit) {
        stepViewModel.effect.collect { effect ->
            when (effect) {
                OnboardingStepEffect.OnboardingCompleted -> onComplete()
            }
        }
    }
    // Keyed on the flow, so passing a different Flow instance cancels the old collection and
    // starts a new one.
    LaunchedEffect(onboardingPurchaseFlowResolved) {
        onboardingPurchaseFlowResolved.collect {
            stepViewModel.onEvent(OnboardingStepEvent.PurchaseFlowResolved)
        }
    }

    if (state.isLoading || state.configError) {
        // Durante il caricamento o con un errore di configurazione mostra una superficie vuota.
        Box(modifier = Modifier.fillMaxSize())
        return
    }

    // getOrNull gives null instead of throwing when the list is empty or the index is out of
    // range, for example index 3 with three steps.
    val step = state.steps.getOrNull(state.currentStepIndex)
    if (step == null) {
        Box(modifier = Modifier.fillMaxSize())
        return
    }

    OnboardingStepDispatcher(
        currentStep = step,
        onStepCompleted = { stepViewModel.onEvent(OnboardingStepEvent.CompleteCurrentStep) },
        onSkipStep = { stepViewModel.onEvent(OnboardingStepEvent.SkipCurrentStep) },
        onNavigateToPianoShowcase = onNavigateToPianoShowcase,
        socialLoginEffect = socialLoginEffect,
        pushPreferencesStepContent = pushPreferencesStepContent,
        locationPermissionStepContent = locationPermissionStepContent
    )
}
