package it.rcs.corriere.feature.onboarding

/**
 * None of these events carries data. The current step is resolved from state.
 */
sealed interface OnboardingStepEvent {

    /** Completa lo step corrente. */
    data object CompleteCurrentStep : OnboardingStepEvent

    /** Salta lo step corrente. */
    data object SkipCurrentStep : OnboardingStepEvent

    data object PurchaseFlowResolved : OnboardingStepEvent

    data object Initialize : OnboardingStepEvent
}
