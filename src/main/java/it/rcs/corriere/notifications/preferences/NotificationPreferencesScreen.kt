/*
 * Displays the notification preferences screen and connects it to its view model. State is
 * collected in a lifecycle-aware way and passed to NotificationPreferencesContent, while back
 * presses, footer clicks and content events all go to the view model as events. One-shot effects
 * from the view model are collected and turned into the caller's navigation and step callbacks.
 * The view model is sent Initialize when the presentation mode changes and ScreenResumed on each
 * resume.
 */
package it.rcs.corriere.notifications.preferences

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.notifications.permission.OpenNotificationSettingsAction
import org.koin.compose.currentKoinScope
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun NotificationPreferencesScreen(
    onNavigateBack: () -> Unit,
    presentationMode: NotificationPreferencesPresentationMode = NotificationPreferencesPresentationMode.Standard,
    primaryButton: NotificationPreferencesFooterButton? = null,
    tertiaryButton: NotificationPreferencesFooterButton? = null,
    onNavigateToTopicDetail: (String) -> Unit = {},
    onStepCompleted: () -> Unit = {},
    onStepSkipped: () -> Unit = {},
    onOpenSystemSettings: () -> Unit = DefaultOpenSystemSettings(),
    viewModel: NotificationPreferencesViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The back press is intercepted, so onNavigateBack runs only if the view model answers with a
    // NavigateBack effect.
    BackHandler {
        viewModel.onEvent(NotificationPreferencesEvent.BackClicked)
    }

    // Keyed on presentationMode, so Initialize is sent again only when the mode changes, not on
    // every recomposition.
    LaunchedEffect(presentationMode) {
        viewModel.onEvent(NotificationPreferencesEvent.Initialize(presentationMode))
    }

    // Notify the view model each time the screen comes back to the foreground.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so the observer is moved if the owner changes; onDispose removes it so
    // it does not outlive the screen.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.onEvent(NotificationPreferencesEvent.ScreenResumed)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    LaunchedEffect(viewModel) {
        // Collection runs for as long as this effect stays keyed on the same view model, mapping
        // each effect to one callback.
        viewModel.effect.collect { effect ->
            when (effect) {
                NotificationPreferencesEffect.NavigateBack -> onNavigateBack()
                is NotificationPreferencesEffect.NavigateToTopicDetail -> onNavigateToTopicDetail(effect.categoryId)
                NotificationPreferencesEffect.StepCompleted -> onStepCompleted()
                NotificationPreferencesEffect.StepSkipped -> onStepSkipped()
                NotificationPreferencesEffect.OpenSystemSettings -> onOpenSystemSettings()
            }
        }
    }

    // Any onClick the caller supplied is replaced, so footer clicks always reach the view model.
    val primaryCta = primaryButton?.copy(
        onClick = { viewModel.onEvent(NotificationPreferencesEvent.PrimaryCtaClicked) },
    )
    val tertiaryCta = tertiaryButton?.copy(
        onClick = { viewModel.onEvent(NotificationPreferencesEvent.TertiaryCtaClicked) },
    )

    NotificationPreferencesContent(
        state = state,
        onEvent = viewModel::onEvent,
        presentationMode = presentationMode,
        primaryButton = primaryCta,
        tertiaryButton = tertiaryCta,
    )
}

@Composable
private fun DefaultOpenSystemSettings(): () -> Unit {
    val scope = currentKoinScope()
    // Resolved once per Koin scope rather than on every recomposition.
    val action = remember(null, scope) { scope.get<OpenNotificationSettingsAction>() }
    // The same lambda instance is returned while the action stays the same.
    return remember(action) { { action.open() } }
}
