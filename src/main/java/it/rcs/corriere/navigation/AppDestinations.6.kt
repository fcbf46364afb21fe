package it.rcs.corriere.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import it.rcs.corriere.auth.social.google.GoogleSignInLauncherEffect
import it.rcs.corriere.auth.social.google.GoogleSocialAuthProvider
import it.rcs.corriere.feature.onboarding.StandaloneAuthScreen
import it.rcs.corriere.notifications.preferences.NotificationPreferencesPresentationMode
import it.rcs.corriere.notifications.preferences.NotificationPreferencesScreen
import it.rcs.corriere.notifications.topicdetail.TopicDetailScreen
import it.rcs.corriere.settings.deleteaccount.DeleteAccountScreen
import it.rcs.corriere.settings.subscriptiondetail.SubscriptionDetailScreen
import org.koin.compose.currentKoinScope

@Composable
fun SubscriptionDetailDestination(onNavigateBack: () -> Unit) {
    SubscriptionDetailScreen(onNavigateBack = onNavigateBack)
}

@Composable
fun DeleteAccountDestination(onNavigateBack: () -> Unit) {
    DeleteAccountScreen(onNavigateBack = onNavigateBack)
}

@Composable
fun NotificationPreferencesDestination(
    onNavigateBack: () -> Unit,
    onNavigateToTopicDetail: (String) -> Unit,
) {
    NotificationPreferencesScreen(
        onNavigateBack = onNavigateBack,
        onEditTopic = onNavigateToTopicDetail,
        presentationMode = NotificationPreferencesPresentationMode.Standard,
    )
}

@Composable
fun TopicDetailDestination(
    destination: AppDestination.TopicDetail,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    val topicId = destination.topicId
    val onBack = remember(onNavigationEvent) {
        { onNavigationEvent(AppNavigationEvent.NavigateBack) }
    }
    TopicDetailScreen(
        topicId = topicId,
        onNavigateBack = onBack,
        presentationMode = destination.presentationMode,
    )
}

@Composable
fun StandaloneAuthDestination(
    dest: AppDestination.StandaloneAuth,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    val scope = currentKoinScope()
    // The provider is looked up once per Koin scope, not on every recomposition.
    val provider = remember(scope) { scope.get<GoogleSocialAuthProvider>() }
    // Keyed on dest and the callback, so the lambda stays stable across recompositions and is
    // rebuilt when either changes.
    val onBack =
        remember(dest, onNavigationEvent) {
            { onStandaloneAuthBack(dest.returnContext, resolved = false, onNavigationEvent) }
        }
    val onAuthResolved =
        remember(dest, onNavigationEvent) {
            { onStandaloneAuthBack(dest.returnContext, resolved = true, onNavigationEvent) }
        }
    val onPianoShowcase =
        remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToPianoShowcase()) }
        }
    StandaloneAuthScreen(
        onBack = onBack,
        onAuthResolved = onAuthResolved,
        onPianoShowcase = onPianoShowcase,
        startScreen = dest.startScreen,
        prefillEmail = dest.prefillEmail,
        concurrentAccessAuth =
            dest.returnContext == StandaloneAuthReturnContext.CONCURRENT_ACCESS,
        registerGoogleSignInLauncher = { GoogleSignInLauncherEffect(provider) },
    )
}

/**
 * The resolved flag only matters for GENERIC. ONBOARDING_POST_PURCHASE always reports auth
 * resolved, even on a plain back press, and the other contexts always just go back.
 */
fun onStandaloneAuthBack(
    returnContext: StandaloneAuthReturnContext,
    resolved: Boolean,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    // Every constant is listed with no else branch, so each new return context must be given a
    // route here.
    when (returnContext) {
        StandaloneAuthReturnContext.ONBOARDING_POST_PURCHASE ->
            emitOnboardingAuthResolved(onNavigationEvent)

        StandaloneAuthReturnContext.HOME_LOGIN_WALL,
        StandaloneAuthReturnContext.CITY_SELECTOR,
        StandaloneAuthReturnContext.FOR_YOU_TAB,
        StandaloneAuthReturnContext.CONCURRENT_ACCESS,
        ->
            onNavigationEvent(AppNavigationEvent.NavigateBack)

        StandaloneAuthReturnContext.GENERIC -> {
            if (resolved) {
                emitOnboardingAuthResolved(onNavigationEvent)
            } else {
                onNavigationEvent(AppNavigationEvent.NavigateBack)
            }
        }
    }
}

private fun emitOnboardingAuthResolved(
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    onNavigationEvent(AppNavigationEvent.NotifyOnboardingAuthResolved)
    // This runs after the notify event, so the onboarding flow is told that auth resolved before
    // the stack pops back past the showcase.
    onNavigationEvent(AppNavigationEvent.NavigateBackToOnboardingPastShowcase)
}
