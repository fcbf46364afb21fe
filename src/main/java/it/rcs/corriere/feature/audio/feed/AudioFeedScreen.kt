package it.rcs.corriere.feature.audio.feed

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.annotation.VisibleForTesting
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.common.navigation.LocalDestinationVisitKey
import it.rcs.corriere.core.designsystem.components.audio.AudioSaveAuthRequiredSheet
import it.rcs.corriere.core.designsystem.components.feedback.CorriereCtaSnackbarVisuals
import it.rcs.corriere.core.designsystem.components.feedback.CorriereSnackbarReplacer
import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind
import it.rcs.corriere.core.designsystem.components.feedback.rememberCorriereSnackbarReplacer
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.tracking.audio.AudioTrackedPage
import it.rcs.corriere.feature.audio.SurfaceHiddenOnDisposeEffect
import it.rcs.corriere.feature.audio.feed.follow.PodcastFollowEffect
import it.rcs.corriere.feature.audio.feed.follow.PodcastFollowStrings
import java.util.UUID
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

private const val TAG_AUDIO_FEED_SCREEN = "AudioFeedScreen"

private const val SHARE_INTENT_MIME_TYPE = "text/plain"

/**
 * Stateful entry point for the audio feed.
 *
 * Wires the [AudioFeedViewModel] state to [AudioFeedContent] and dispatches one-shot
 * [AudioFeedEffect]s. Share intents launch via [Intent.ACTION_SEND]; route-based actions are
 * delegated to [onPlayAudioEntry] / [onNavigateToStandaloneAuth].
 *
 * @param url The root feed URL; also keys the retained ViewModel instance.
 * @param title Page title of the root feed.
 * @param ownsPageContext True when this [url] owns the active page context.
 * @param rootIsLeaf True when [url] is an explicit leaf root.
 * @param modifier Outer modifier.
 * @param isLevelPresented Whether a nested entry-level owner should present its current level.
 * @param headerSlot Optional single header shared by the loading/error/content branches.
 * @param onFeedLevelChange Fired when the reported root/nested level changes, once levels exist.
 * @param onRootLoaded Fired once the single loaded level matches [url] and initial loading is
 *   done, with the Series tracked page of its entries.
 * @param presentRootAsDetail Renders the root level as a detail page.
 * @param onDetailBack Back action for the detail presentation.
 * @param onTogglePlayPause Callback invoked when play/pause is toggled for an episode.
 * @param onPlayAudioRemoteQueue Callback invoked when an opaque shelf item needs remote-queue
 *   playback instead of a synthetic local episode.
 */
@Composable
fun AudioFeedScreen(
    url: String,
    title: String,
    ownsPageContext: Boolean,
    rootIsLeaf: Boolean,
    modifier: Modifier = Modifier,
    isLevelPresented: (isAtRoot: Boolean) -> Boolean = { true },
    headerSlot: @Composable () -> Unit = {},
    onFeedLevelChange: (isAtRoot: Boolean) -> Unit = {},
    onRootLoaded: (AudioTrackedPage.Series?) -> Unit = {},
    isRestoredOnDestinationReturn: Boolean = true,
    onNavigateToStandaloneAuth: () -> Unit = {},
    onNavigateToStandaloneRegister: () -> Unit = {},
    onOpenNotificationSettings: () -> Unit = {},
    onShowCtaSnackbar: (CtaSnackbarKind) -> Unit = {},
    onPlayAudioEntry: (AudioFeedEntry, String?, AudioPlayTrackingContext) -> Unit = { _, _, _ -> },
    presentRootAsDetail: Boolean = false,
    onDetailBack: () -> Unit = {},
    onTogglePlayPause: (String) -> Unit = {},
    onPlayAudioRemoteQueue: (AudioRemoteQueuePlayRequest) -> Unit = {},
    landingKey: String? = null,
) {
    // Keyed by url, so each feed URL gets its own retained ViewModel and switching url never
    // reuses another feed's state.
    val viewModel: AudioFeedViewModel = koinViewModel(key = url)

    val state by viewModel.state.collectAsStateWithLifecycle()
    // Shared between the content and the effects host, so snackbars raised by effects appear in
    // the content's host.
    val snackbarHostState = remember { SnackbarHostState() }

    // Kept outside the ViewModel with plain remember, so the sheet's visibility is lost if this
    // composable leaves composition.
    var showAuthSheet by remember { mutableStateOf(false) }

    // Initialize the ViewModel whenever the feed identity changes.
    LaunchedEffect(url, title, ownsPageContext, rootIsLeaf, landingKey) {
        viewModel.onEvent(
            AudioFeedEvent.Initialize(
                url = url,
                title = title,
                ownsPageContext = ownsPageContext,
                rootIsLeaf = rootIsLeaf,
                landingKey = landingKey,
            ),
        )
    }

    RootLoadedEffect(url = url, state = state, onRootLoaded = onRootLoaded)

    FeedLevelEffects(
        viewModel = viewModel,
        state = state,
        isLevelPresented = isLevelPresented,
        onFeedLevelChange = onFeedLevelChange,
        isRestoredOnDestinationReturn = isRestoredOnDestinationReturn,
    )

    // BackHandler — blocca il back di sistema quando non siamo a root.
    BackHandler(enabled = !state.isAtRoot) {
        viewModel.onEvent(AudioFeedEvent.OnBackClicked)
    }

    AudioFeedEffectsHost(
        viewModel = viewModel,
        snackbarHostState = snackbarHostState,
        onShowCtaSnackbar = onShowCtaSnackbar,
        onPlayAudioEntry = onPlayAudioEntry,
        onPlayAudioRemoteQueue = onPlayAudioRemoteQueue,
        onTogglePlayPause = onTogglePlayPause,
        onOpenAuthSheet = { showAuthSheet = true },
        onNavigateToStandaloneAuth = onNavigateToStandaloneAuth,
        onOpenNotificationSettings = onOpenNotificationSettings,
    )

    AudioFeedContent(
        state = state,
        onEvent = viewModel::onEvent,
        snackbarHostState = snackbarHostState,
        modifier = modifier,
        headerSlot = headerSlot,
        presentRootAsDetail = presentRootAsDetail,
        onDetailBack = onDetailBack,
    )

    // Each action clears the flag before navigating, so the sheet is not still open when the user
    // comes back.
    AudioSaveAuthRequiredSheet(
        visible = showAuthSheet,
        onDismiss = { showAuthSheet = false },
        onLoginClick = {
            showAuthSheet = false
            onNavigateToStandaloneAuth()
        },
        onRegisterClick = {
            showAuthSheet = false
            onNavigateToStandaloneRegister()
        },
    )
}

/** Publishes shell level signals and lifecycle-owned presentation visibility for one role. */
@Composable
private fun FeedLevelEffects(
    viewModel: AudioFeedViewModel,
    state: AudioFeedState,
    isLevelPresented: (Boolean) -> Boolean,
    onFeedLevelChange: (Boolean) -> Unit,
    isRestoredOnDestinationReturn: Boolean,
) {
    // No levels yet: report no level at all.
    val reportedIsAtRoot = state.takeUnless { it.levels.isEmpty() }?.isAtRoot
    // Keyed on the reported value, so the callback fires only on actual changes; a null value (no
    // levels yet) reports nothing.
    LaunchedEffect(reportedIsAtRoot) {
        reportedIsAtRoot?.let(onFeedLevelChange)
    }

    // With no levels yet the surface counts as presented.
    val isPresented = state.levels.isEmpty() || isLevelPresented(state.isAtRoot)
    // Read through updated state so a new visit key is picked up without restarting the effect
    // below.
    val visitKey by rememberUpdatedState(LocalDestinationVisitKey.current)
    // Stable for the life of this composition instance, letting the ViewModel tell one mount's
    // visibility reports from another's.
    val mountId = remember { UUID.randomUUID().toString() }
    // Re-sent only when the ViewModel or presentation changes; a new visit key alone does not
    // trigger a report.
    LaunchedEffect(viewModel, isPresented) {
        viewModel.onEvent(
            AudioFeedEvent.OnVisibilityChanged(
                isVisible = isPresented,
                visitKey = visitKey,
                mountId = mountId,
            ),
        )
    }

    // On disposal a final hidden report is sent with the visit key being left and the same mountId
    // as the shown reports.
    SurfaceHiddenOnDisposeEffect(
        key = viewModel,
        isRestoredOnDestinationReturn = isRestoredOnDestinationReturn,
    ) { leavingViewModel, isRestored, leavingVisitKey ->
        leavingViewModel.onEvent(
            AudioFeedEvent.OnVisibilityChanged(
                isVisible = false,
                isSameVisit = isRestored,
                visitKey = leavingVisitKey,
                mountId = mountId,
            ),
        )
    }
}

/**
 * Reports the root Series page once the single loaded level matches [url] and initial loading
 * is done.
 */
@Composable
private fun RootLoadedEffect(
    url: String,
    state: AudioFeedState,
    onRootLoaded: (AudioTrackedPage.Series?) -> Unit,
) {
    // Null for zero or several levels, so the root is reported only while exactly one level, for
    // this url, has finished its initial load.
    val loadedRoot = state.levels.singleOrNull()
        ?.takeIf { level -> level.url == url && !state.isInitialLoading }
    val rootPage = loadedRoot?.entries?.seriesTrackedPage()
    // Latest callback is used without restarting the effect when the caller passes a new lambda.
    val currentOnRootLoaded = rememberUpdatedState(onRootLoaded)

    // Keyed on presence rather than the level object, so it fires again only when the root
    // appears, the url changes, or the Series page differs; the page may be null.
    LaunchedEffect(url, loadedRoot != null, rootPage) {
        if (loadedRoot != null) currentOnRootLoaded.value(rootPage)
    }
}

/** Host side effects collected once and kept independent from the atomic feed state. */
@Composable
private fun AudioFeedEffectsHost(
    viewModel: AudioFeedViewModel,
    snackbarHostState: SnackbarHostState,
    onShowCtaSnackbar: (CtaSnackbarKind) -> Unit,
    onPlayAudioEntry: (AudioFeedEntry, String?, AudioPlayTrackingContext) -> Unit,
    onPlayAudioRemoteQueue: (AudioRemoteQueuePlayRequest) -> Unit,
    onTogglePlayPause: (String) -> Unit,
    onOpenAuthSheet: () -> Unit,
    onNavigateToStandaloneAuth: () -> Unit,
    onOpenNotificationSettings: () -> Unit,
) {
    val context = LocalContext.current
    val snackbarReplacer = rememberCorriereSnackbarReplacer(snackbarHostState)
    val scope = rememberCoroutineScope()
    val currentOnNavigateToStandaloneAuth = rememberUpdatedState(onNavigateToStandaloneAuth)
    val currentOnOpenNotificationSettings = rememberUpdatedState(onOpenNotificationSettings)

    // Collected once per ViewModel; login and notification callbacks are read at their latest value.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            handleAudioFeedEffect(
                effect = effect,
                context = context,
                onShowSnackbar = { message ->
                    scope.launch { snackbarHostState.showSnackbar(message) }
                },
                onShowCtaSnackbar = onShowCtaSnackbar,
                onPlayAudioEntry = onPlayAudioEntry,
                onPlayAudioRemoteQueue = onPlayAudioRemoteQueue,
                onTogglePlayPause = onTogglePlayPause,
                onOpenAuthSheet = onOpenAuthSheet,
                onPodcastFollowEffect = { followEffect ->
                    when (followEffect) {
                        PodcastFollowEffect.RequireLogin ->
                            currentOnNavigateToStandaloneAuth.value()
                        PodcastFollowEffect.OpenNotificationSettings ->
                            currentOnOpenNotificationSettings.value()
                        is PodcastFollowEffect.Feedback ->
                            showPodcastFollowFeedback(snackbarReplacer, context, followEffect)
                    }
                },
                onNavigateToLeaf = { url, title ->
                    viewModel.onEvent(AudioFeedEvent.NavigateToLeaf(url, title))
                },
            )
        }
    }
}

/**
 * Plain routing of each effect to a callback, kept free of composition so it can be unit-tested.
 */
@VisibleForTesting
internal fun handleAudioFeedEffect(
    effect: AudioFeedEffect,
    context: Context,
    onShowSnackbar: (String) -> Unit,
    onShowCtaSnackbar: (CtaSnackbarKind) -> Unit,
    onPlayAudioEntry: (AudioFeedEntry, String?, AudioPlayTrackingContext) -> Unit,
    onPlayAudioRemoteQueue: (AudioRemoteQueuePlayRequest) -> Unit,
    onTogglePlayPause: (String) -> Unit,
    onOpenAuthSheet: () -> Unit,
    onPodcastFollowEffect: (PodcastFollowEffect) -> Unit,
    onNavigateToLeaf: (String, String) -> Unit,
) {
    when (effect) {
        is AudioFeedEffect.ShareUrl -> launchShareIntent(context, effect.shareUrl)
        is AudioFeedEffect.ShowSnackbar -> onShowSnackbar(context.getString(effect.messageResId))
        AudioFeedEffect.OpenAuthRequiredSheet -> onOpenAuthSheet()
        AudioFeedEffect.NavigateBack -> Unit
        is AudioFeedEffect.EmitCtaSnackbar -> onShowCtaSnackbar(effect.kind)
        is AudioFeedEffect.StartPlayback ->
            onPlayAudioEntry(effect.entry, effect.startEpisodeId, effect.tracking)
        is AudioFeedEffect.StartRemoteQueuePlayback ->
            onPlayAudioRemoteQueue(effect.request)
        is AudioFeedEffect.PlayAndOpenEpisode -> {
            // A remote queue, when present, replaces local entry playback; the fallback runs only
            // when remoteQueue is null.
            effect.remoteQueue?.let(onPlayAudioRemoteQueue)
                ?: onPlayAudioEntry(effect.entry, effect.episodeId, effect.tracking)
            // Runs after playback has started, on both branches.
            onNavigateToLeaf(effect.url, effect.title)
        }
        is AudioFeedEffect.TogglePlayPause -> onTogglePlayPause(effect.episodeId)
        is AudioFeedEffect.PodcastFollow -> onPodcastFollowEffect(effect.effect)
    }
}

private fun launchShareIntent(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = SHARE_INTENT_MIME_TYPE
        putExtra(Intent.EXTRA_TEXT, url)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // Start failures, such as no activity matching the chooser, are logged instead of crashing; a
    // null chooser title leaves the system default.
    runCatching { context.startActivity(Intent.createChooser(intent, null)) }
        .onFailure { throwable ->
            Log.w(TAG_AUDIO_FEED_SCREEN, "Failed to launch share intent for url=$url", throwable)
        }
}

@VisibleForTesting
internal fun showPodcastFollowFeedback(
    snackbarReplacer: CorriereSnackbarReplacer,
    context: Context,
    feedback: PodcastFollowEffect.Feedback,
) {
    val resource = PodcastFollowStrings.feedbackText(feedback.isFollowed, feedback.seriesTitle)
    // Formats with the series title when one is given, otherwise uses the message without
    // arguments.
    val message = resource.seriesTitle
        ?.let { context.getString(resource.messageRes, it) }
        ?: context.getString(resource.messageRes)

    // Goes through the replacer rather than the plain host state used for ShowSnackbar effects.
    snackbarReplacer.show(CorriereCtaSnackbarVisuals(message))
}
