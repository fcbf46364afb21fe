/*
 * Connects the topic notification-settings view model to Compose: the screen sends events in,
 * renders state, and turns one-shot effects into caller callbacks. Back presses go to the view
 * model as an event, so it decides when NavigateBack is emitted. Initialization reruns per topic,
 * mode and visit key, and each resume reports the latest visit key.
 */
package it.rcs.corriere.notifications.topicdetail

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.common.navigation.LocalDestinationVisitKey
import it.rcs.corriere.core.notifications.permission.OpenNotificationSettingsAction
import it.rcs.corriere.notifications.preferences.NotificationPreferencesPresentationMode
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * 토픽별 수신 설정 화면.
 */
@Composable
fun TopicDetailScreen(
    topicId: String,
    onNavigateBack: () -> Unit,
    presentationMode: NotificationPreferencesPresentationMode = NotificationPreferencesPresentationMode.Standard,
    onOpenSystemSettings: () -> Unit = DefaultOpenSystemSettings(),
    viewModel: TopicDetailViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val visitKey = LocalDestinationVisitKey.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer below is registered once per lifecycle owner, so it reads this holder to send
    // the current visit key rather than the one captured at registration.
    val visitKeyState = rememberUpdatedState(visitKey)

    BackHandler { viewModel.onEvent(TopicDetailEvent.BackClicked) }

    // Any key change restarts this effect, so a new visit to the same topic initializes again.
    LaunchedEffect(topicId, presentationMode, visitKey) {
        viewModel.onEvent(
            TopicDetailEvent.Initialize(
                topicId,
                presentationMode,
                visitKey,
            ),
        )
    }

    DisposableEffect(lifecycleOwner) {
        val observer =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    viewModel.onEvent(TopicDetailEvent.ScreenResumed(visitKeyState.value))
                }
            }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on disposal or owner change prevents a stale registration from
        // sending duplicate resume events.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Effects are collected for as long as this composition and view model stay the same.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            when (effect) {
                TopicDetailEffect.NavigateBack -> onNavigateBack()
                TopicDetailEffect.OpenSystemSettings -> onOpenSystemSettings()
            }
        }
    }

    TopicDetailContent(
        state = state.forVisit(visitKey, topicId),
        onEvent = viewModel::onEvent,
    )
}

@Composable
private fun DefaultOpenSystemSettings(): () -> Unit {
    val action = koinInject<OpenNotificationSettingsAction>()
    // Keying on the action keeps the same lambda across recompositions until a different action is
    // injected.
    return remember(action) { { action.open() } }
}
