/*
 * One-shot signal type; its single case reports that onboarding has finished.
 */
package it.rcs.corriere.feature.onboarding

sealed interface OnboardingStepEffect {

    data object OnboardingCompleted : OnboardingStepEffect
}
