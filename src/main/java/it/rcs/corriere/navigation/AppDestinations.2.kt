package it.rcs.corriere.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import it.rcs.corriere.R
import it.rcs.corriere.internalwebview.WebViewGatingMode
import it.rcs.corriere.notifications.preferences.NotificationPreferencesFooterButton
import it.rcs.corriere.notifications.preferences.NotificationPreferencesPresentationMode
import it.rcs.corriere.notifications.preferences.NotificationPreferencesScreen
import it.rcs.corriere.settings.SettingsScreen

/**
 * Onboarding entry point. Its only content is the push-preferences step, which receives the
 * caller's three callbacks unchanged.
 */
@Composable
fun OnboardingDestinationContent(
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    onStepCompleted: () -> Unit,
    onSkipStep: () -> Unit
) {
    OnboardingPushPreferencesStep(
        onStepCompleted = onStepCompleted,
        onSkipStep = onSkipStep,
        onNavigationEvent = onNavigationEvent
    )
}

/**
 * Shows the notification preferences screen embedded in the onboarding flow, not as a standalone
 * screen.
 */
@Composable
private fun OnboardingPushPreferencesStep(
    onStepCompleted: () -> Unit,
    onSkipStep: () -> Unit,
    onNavigationEvent: (AppNavigationEvent) -> Unit
) {
    // Back press counts as completing the step, while navigate-up skips it. Topic details open in
    // Embedded mode as well, so they keep the onboarding presentation.
    NotificationPreferencesScreen(
        onSkipStep,
        mode = NotificationPreferencesPresentationMode.Embedded,
        primaryAction = NotificationPreferencesFooterButton(label = stringResource(R.string.notification_preferences_button_next)) {},
        secondaryAction = NotificationPreferencesFooterButton(label = stringResource(R.string.notification_preferences_button_later)) {},
        onTopicClick = remember(onNavigationEvent) {
            { topicId: String ->
                onNavigationEvent(
                    AppNavigationEvent.NavigateToTopicDetail(
                        topicId,
                        NotificationPreferencesPresentationMode.Embedded
                    )
                )
            }
        },
        onBackClick = onStepCompleted,
        onNavigateUp = onSkipStep,
    )
}

@Composable
fun SettingsDestination(onNavigationEvent: (AppNavigationEvent) -> Unit) {
    // Each callback is remembered against onNavigationEvent so its lambda identity stays stable
    // across recompositions and only changes when the navigation handler does. Settings links open
    // in the internal web view with no gating and no metadata, show social buttons and save the
    // last link.
    SettingsScreen(
        onMain = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToMain()) }
        },
        onStandaloneAuth = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToStandaloneAuth) }
        },
        onPianoShowcase = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToPianoShowcase()) }
        },
        onAccessInfo = remember(onNavigationEvent) {
            { title: String -> onNavigationEvent(AppNavigationEvent.NavigateToAccessInfo(title)) }
        },
        onSubscriptionDetail = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToSubscriptionDetail) }
        },
        onDeleteAccount = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToDeleteAccount) }
        },
        onCustomizeTabs = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToCustomizeTabs) }
        },
        onNotificationPreferences = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToNotificationPreferences) }
        },
        onTextSizeSettings = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToTextSizeSettings) }
        },
        onUrlClick = remember(onNavigationEvent) {
            { url: String ->
                onNavigationEvent(
                    AppNavigationEvent.NavigateToInternalWebView(
                        initialUrl = url,
                        gatingMode = WebViewGatingMode.NONE,
                        metadata = null,
                        hasSocialButtons = true,
                        saveLastLink = true
                    )
                )
            }
        }
    )
}
