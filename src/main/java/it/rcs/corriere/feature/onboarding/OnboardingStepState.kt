/*
 * Immutable snapshot of onboarding progress; by default it is loading, with no steps, index zero
 * and neither flag set.
 */
package it.rcs.corriere.feature.onboarding

import it.rcs.corriere.feature.onboarding.step.StepJson

data class OnboardingStepState(
    val isLoading: Boolean = true,
    val steps: List<StepJson> = emptyList(),
    val completedStepIds: Set<String> = emptySet(),
    val currentStepIndex: Int = 0,
    val configError: Boolean = false,
    val isFinished: Boolean = false
)
