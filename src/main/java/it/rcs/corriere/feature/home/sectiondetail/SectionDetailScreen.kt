/*
 * Binds a section-detail view model, one per section and URL pair, to a Compose screen and drives
 * it only through events. Whenever the section parameters or the localized Home tab label change,
 * it sends Initialize, and it forwards system back presses and enter/leave visibility to the
 * model. A single collector turns the model's one-shot effects into navigation callbacks, bookmark
 * sheets, audio playback, snackbars or a video player launch. Rendering goes to
 * SectionDetailContent, which receives the current state and the same event sink.
 */
package it.rcs.corriere.feature.home.sectiondetail

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.common.video.VideoPlayerLauncher
import it.rcs.corriere.core.common.webview.bridge.BridgeInboundEvent
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.feature.home.R
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Schermata di dettaglio di una sezione: inizializza il [SectionDetailViewModel], inoltra il back
 * di sistema e gli eventi di visibilità al reducer, gestisce gli effetti one-shot
 * ([SectionDetailEffect]) e renderizza [SectionDetailContent].
 */
@Composable
fun SectionDetailScreen(
    url: String,
    sectionId: String,
    title: String,
    headerImageUrl: String? = null,
    localId: String? = null,
    onNavigateBack: () -> Unit,
    onBookmarkClicked: (String) -> Unit = {},
    onBookmarkForRemovalClicked: (String) -> Unit = {},
    onNavigateFromFeed: (ArticleNavigationTarget, List<String>) -> Unit = { _, _ -> },
    onPlayAudio: (AudioArticle) -> Unit = {},
    onInterceptGiochiUrl: (String) -> Boolean = { false },
    onBridgeEvent: (BridgeInboundEvent) -> Unit = {},
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit = {},
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Una VM distinta per ogni coppia (sezione, URL).
    val model: SectionDetailViewModel = koinViewModel(key = "$sectionId|$url")
    // Collection follows the host lifecycle, so state updates are only observed while the screen
    // is at least STARTED.
    val state by model.state.collectAsStateWithLifecycle()
    // Remembered so the same host state survives recompositions; the effect collector writes to it
    // and SectionDetailContent displays it.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    val videoPlayerLauncher = koinInject<VideoPlayerLauncher>()

    // Re-inizializza la VM quando cambia uno dei parametri della sezione o l'etichetta del tab Home.
    val homeTabLabel = stringResource(R.string.section_detail_home_tab)
    // Runs on first composition and again whenever any of these five keys changes, each time
    // sending a fresh Initialize; localId is read but is not a key, so a change to it alone does
    // not re-run this block.
    LaunchedEffect(url, sectionId, title, headerImageUrl, homeTabLabel) {
        model.onEvent(
            SectionDetailEvent.Initialize(
                url = url,
                sectionId = sectionId,
                title = title,
                headerImageUrl = headerImageUrl,
                homeTabLabel = homeTabLabel,
                localId = localId,
            ),
        )
    }

    // Il back di sistema viene inoltrato al reducer, che risponde con NavigateBack.
    BackHandler(enabled = true) {
        // Because enabled is always true, this handler takes every system back press while the
        // screen is composed, and leaving depends on the effect the model emits in reply.
        model.onEvent(SectionDetailEvent.OnBackClicked)
    }

    // Registered before the effect collector, so the model hears about re-entry on each new
    // composition of this screen.
    SectionDetailVisibilityEffects(onEvent = model::onEvent)

    // Effetti one-shot emessi dalla VM.
    LaunchedEffect(model) {
        // Effects are handled one at a time in order, and showSnackbar suspends until the snackbar
        // is dismissed, so later effects wait behind it; the collector restarts only if the model
        // instance changes.
        model.effect.collect { effect: SectionDetailEffect ->
            when (effect) {
                SectionDetailEffect.NavigateBack -> onNavigateBack()
                is SectionDetailEffect.NavigateFromFeed -> {
                    // A null list of context URLs reaches the caller as an empty list, so the
                    // callback never sees null.
                    onNavigateFromFeed(effect.target, effect.contextUrls.orEmpty())
                }
                is SectionDetailEffect.NavigateToVideoPlayer -> {
                    // The composition's Context is passed along so the player can be started from
                    // it.
                    videoPlayerLauncher.launch(context, effect)
                }
                is SectionDetailEffect.ShowSnackbar ->
                    snackbarHostState.showSnackbar(context.getString(effect.messageResId))

                is SectionDetailEffect.OpenSaveSheet -> {
                    onBookmarkClicked(effect.articleId)
                }
                is SectionDetailEffect.OpenSaveSheetForRemoval -> {
                    onBookmarkForRemovalClicked(effect.articleId)
                }
                is SectionDetailEffect.PlayAudio -> {
                    onPlayAudio(effect.audio)
                }
            }
        }
    }

    SectionDetailContent(
        state = state,
        onEvent = model::onEvent,
        snackbarHostState = snackbarHostState,
        onInterceptGiochiUrl = onInterceptGiochiUrl,
        onBridgeEvent = onBridgeEvent,
        adSlotRenderer = adSlotRenderer,
        stickyBannerSlot = stickyBannerSlot,
        modifier = modifier,
    )
}

/** Apre il player DailyMotion con i dati dell'effetto [SectionDetailEffect.NavigateToVideoPlayer]. */
private fun VideoPlayerLauncher.launch(
    context: Context,
    effect: SectionDetailEffect.NavigateToVideoPlayer,
) {
    // Copies every field of the effect into the launcher call unchanged, with no defaults or
    // conversions.
    launchDailyMotionPlayer(
        context = context,
        videoId = effect.videoId,
        isLive = effect.isLive,
        contentUrl = effect.contentUrl,
        isHomePage = effect.isHomePage,
        adUnit = effect.adUnit,
        title = effect.title,
        editorialDurationSeconds = effect.editorialDurationSeconds,
        provider = effect.provider,
        format = effect.format,
        pageName = effect.pageName,
        feed = effect.feed,
        channel = effect.channel,
        isLiveContent = effect.isLiveContent,
        section = effect.section,
    )
}

/**
 * Notifica al reducer l'ingresso nella composizione ([SectionDetailEvent.OnScreenReentered]) e
 * l'uscita ([SectionDetailEvent.OnScreenLeft]), indicando se l'Activity sta cambiando configurazione.
 */
@Composable
private fun SectionDetailVisibilityEffects(onEvent: (SectionDetailEvent) -> Unit) {
    // Può essere null se la composizione non è ospitata da un'Activity.
    val activity: Activity? = LocalActivity.current

    // Keyed on Unit, so it fires once per entry into composition, including after the Activity is
    // recreated.
    LaunchedEffect(Unit) { onEvent(SectionDetailEvent.OnScreenReentered) }

    DisposableEffect(Unit) {
        onDispose {
            // When the Activity is absent, the flag evaluates to false, so a missing host is
            // treated as a real exit rather than a configuration change such as a rotation.
            onEvent(
                SectionDetailEvent.OnScreenLeft(
                    isConfigurationChange = (activity?.isChangingConfigurations) == true,
                ),
            )
        }
    }
}
