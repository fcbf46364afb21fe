/*
 * Chooses what to render for the current onboarding step by mapping its type string through
 * OnboardingStepType.resolveForDispatch. An auth step is drawn by AuthStepContent, which receives
 * all three navigation callbacks and the social-login effect. Push-preferences and
 * location-permission steps are drawn by slots the caller passes in; by default these slots draw
 * nothing. A CMP step receives only the completion callback. A step type it does not recognise is
 * logged with the step id and then skipped.
 */
package it.rcs.corriere.feature.onboarding

import android.util.Log
import androidx.compose.runtime.Composable
import it.rcs.corriere.feature.onboarding.step.AuthStepContent
import it.rcs.corriere.feature.onboarding.step.CmpDidomiStep
import it.rcs.corriere.feature.onboarding.step.OnboardingStepType
import it.rcs.corriere.feature.onboarding.step.StepJson

private const val TAG = "OnbStepDispatcher"

@Composable
fun OnboardingStepDispatcher(
    currentStep: StepJson,
    onStepCompleted: () -> Unit,
    onSkipStep: () -> Unit,
    onNavigateToPianoShowcase: () -> Unit,
    socialLoginEffect: @Composable () -> Unit = {},
    pushPreferencesStepContent: @Composable (onStepCompleted: () -> Unit, onSkipStep: () -> Unit) -> Unit = { _, _ -> },
    locationPermissionStepContent: @Composable (onStepCompleted: () -> Unit, onSkipStep: () -> Unit) -> Unit = { _, _ -> }
) {
    when (OnboardingStepType.resolveForDispatch(currentStep.type)) {
        OnboardingStepType.AUTH -> {
            AuthStepContent(
                onStepCompleted = onStepCompleted,
                onSkipStep = onSkipStep,
                onNavigateToPianoShowcase = onNavigateToPianoShowcase,
                socialLoginEffect = socialLoginEffect
            )
        }
        OnboardingStepType.PUSH_PREFERENCES -> {
            pushPreferencesStepContent(onStepCompleted, onSkipStep)
        }
        OnboardingStepType.CMP_DIDOMI -> {
            // No skip callback is passed here, so this step can advance only through
            // onStepCompleted.
            CmpDidomiStep(onStepCompleted = onStepCompleted)
        }
        OnboardingStepType.LOCATION_PERMISSION -> {
            locationPermissionStepContent(onStepCompleted, onSkipStep)
        }
        OnboardingStepType.UNKNOWN -> {
            Log.w(TAG, "Unknown step type '${currentStep.type}' for step '${currentStep.id}'")
            // This call runs directly during composition rather than from an effect, so it fires
            // each time this branch is composed.
            onSkipStep()
        }
    }
}
