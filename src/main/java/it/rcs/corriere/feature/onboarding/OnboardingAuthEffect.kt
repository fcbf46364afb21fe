package it.rcs.corriere.feature.onboarding

/**
 * One-shot effects of [OnboardingAuthViewModel], shared by the onboarding auth step, the
 * standalone auth screen and the auth bottom sheet.
 */
sealed interface OnboardingAuthEffect {
    /** Login or registration finished. */
    data object AuthCompleted : OnboardingAuthEffect

    /** Leave the auth flow without authenticating. */
    data object NavigateBack : OnboardingAuthEffect

    data object NavigateToHome : OnboardingAuthEffect

    data object NavigateToPianoShowcase : OnboardingAuthEffect

    /** The flow went back to its first page (login/register choice). */
    data object DismissedToAuthRoot : OnboardingAuthEffect

    /** Blocking message, shown in a dialog. */
    data class ShowDialog(val message: String) : OnboardingAuthEffect

    data class ShowToast(val message: String) : OnboardingAuthEffect

    /** Page to open in the browser (e.g. the privacy policy). */
    data class OpenUrl(val url: String) : OnboardingAuthEffect
}
