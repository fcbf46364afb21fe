package it.rcs.corriere.navigation

import androidx.compose.runtime.Composable
import it.rcs.corriere.auth.social.google.GoogleSignInLauncherEffect
import it.rcs.corriere.auth.social.google.GoogleSocialAuthProvider
import it.rcs.corriere.feature.onboarding.OnboardingScreen
import it.rcs.corriere.shell.MainShellScreen
import it.rcs.corriere.splash.SplashScreen
import kotlinx.coroutines.flow.Flow
import org.koin.compose.koinInject

// ─── Navigation destinations ─────────────────────────────────────────────────
// Composable entry points for each AppDestination.

private const val TAG_HTML_EMBED_NAV = "HtmlEmbedNav"
private const val TAG_PIANO_SHOWCASE_NAV = "PianoShowcaseNav"

/**
 * Composes the splash destination.
 * Forwards the splash outcome (main, onboarding or location permission) as an [AppNavigationEvent].
 */
@Composable
fun SplashDestination(onNavigationEvent: (AppNavigationEvent) -> Unit) {
    // Forwards hadError into NavigateToMain so the main destination can read it back as
    // hadBootstrapError.
    SplashScreen(
        onNavigateToMain = { hadError ->
            onNavigationEvent(AppNavigationEvent.NavigateToMain(hadError))
        },
        onNavigateToOnboarding = { onNavigationEvent(AppNavigationEvent.NavigateToOnboarding) },
        onNavigateToLocationPermission = {
            onNavigationEvent(AppNavigationEvent.NavigateToLocationPermission)
        },
    )
}

/**
 * Main destination: read [AppDestination.Main.hadBootstrapError] from the destination object.
 */
@Composable
fun MainDestination(
    dest: AppDestination.Main,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    // The named callbacks cover the common routes. The raw onNavigationEvent is passed too, so
    // events without a dedicated callback still reach the same handler.
    MainShellScreen(
        hadBootstrapError = dest.hadBootstrapError,
        onNavigateToSettings = { onNavigationEvent(AppNavigationEvent.NavigateToSettings) },
        onNavigateToCustomizeTabs = { onNavigationEvent(AppNavigationEvent.NavigateToCustomizeTabs) },
        onNavigateToStandaloneAuthFromLoginWall = {
            onNavigationEvent(AppNavigationEvent.NavigateToStandaloneAuthFromLoginWall)
        },
        onNavigateToStandaloneAuthForRegisterFromLoginWall = {
            onNavigationEvent(AppNavigationEvent.NavigateToStandaloneAuthForRegisterFromLoginWall)
        },
        onNavigateToStandaloneAuth = { onNavigationEvent(AppNavigationEvent.NavigateToStandaloneAuth) },
        onNavigateToStandaloneAuthForRegister = {
            onNavigationEvent(AppNavigationEvent.NavigateToStandaloneAuthForRegister)
        },
        onNavigateToPianoShowcase = { tag, catalogType ->
            onNavigationEvent(AppNavigationEvent.NavigateToPianoShowcase(tag, catalogType))
        },
        onNavigateToNotificationPreferences = {
            onNavigationEvent(AppNavigationEvent.NavigateToNotificationPreferences)
        },
        onNavigationEvent = onNavigationEvent,
    )
}

/**
 * Onboarding destination. Browser OAuth ([GoogleSocialAuthProvider]) is injected via Koin.
 */
@Composable
fun OnboardingDestination(
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    onboardingPurchaseFlowResolved: Flow<Unit>,
) {
    // Resolved here and captured by the googleSignInLauncherEffect lambda, so OnboardingScreen
    // itself does not depend on Koin.
    val googleProvider = koinInject<GoogleSocialAuthProvider>()
    // Back leaves onboarding through NavigateToMain with its default arguments, not through a
    // back-stack pop. Account opens the piano showcase with the fixed "vetrina-onboarding" tag and
    // no catalog type. onboardingPurchaseFlowResolved is passed through unchanged.
    OnboardingScreen(
        onNavigateBack = { onNavigationEvent(AppNavigationEvent.NavigateToMain()) },
        onNavigateToAccount = {
            onNavigationEvent(AppNavigationEvent.NavigateToPianoShowcase("vetrina-onboarding"))
        },
        navigateToStandaloneAuthResult = onboardingPurchaseFlowResolved,
        googleSignInLauncherEffect = {
            GoogleSignInLauncherEffect(googleProvider)
        },
        embeddedAuthContent = { onStepCompleted, onSkipStep ->
            OnboardingEmbeddedAuthContent(onNavigationEvent, onStepCompleted, onSkipStep)
        },
        usrCnfComposable = {
            ConfigScreen()
        },
    )
}
