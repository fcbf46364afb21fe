package it.rcs.corriere.splash

/**
 * One-time side effects of the splash screen.
 */
sealed interface SplashEffect {

    /** Navigate to the main flow; [hadBootstrapError] tells whether bootstrap failed. */
    data class NavigateToMain(val hadBootstrapError: Boolean) : SplashEffect

    /** Navigate to onboarding. */
    data object NavigateToOnboarding : SplashEffect

    /** Navigate to the location permission screen. */
    data object NavigateToLocationPermission : SplashEffect

    /** Close the application. */
    data object CloseApp : SplashEffect

    /** Open the Play Store entry for [packageName]. */
    data class OpenPlayStore(val packageName: String?) : SplashEffect
}
