/*
 * Embeds a VVStory vertical video player in Compose, configures it from VerticalVideoState and
 * turns its callbacks into VerticalVideoEvent values for a reducer. The AndroidView factory builds
 * the view once and publishes it through viewRef. Each update pass applies setConfig only after
 * the player IDs are resolved, and only when the config key has changed. The SDK's ad-slot,
 * page-URL and response-mapping lambdas read the current state through latestState, so they see
 * progress made after the config was applied. A LaunchedEffect calls open() repeatedly until the
 * event listener sets the shared reelOpenedRef flag, and a DisposableEffect reports leaving the
 * section and then destroys the view.
 */
package it.rcs.corriere.verticalvideo

import it.rcs.corriere.di.AppEndpoints
import android.util.Log
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.dailymotion.vvstory.VVStoryView
import com.dailymotion.vvstory.event.VVStoryEvent
import com.dailymotion.vvstory.event.VVStoryEventListener
import com.dailymotion.vvstory.model.CloseButtonConfig
import com.dailymotion.vvstory.model.CtaButtonConfig
import com.dailymotion.vvstory.model.DynamicSlideConfig
import com.dailymotion.vvstory.model.PlayerType
import com.dailymotion.vvstory.model.VVStoryConfig
import it.rcs.corriere.verticalvideo.config.VerticalVideoAdSlotPolicy
import it.rcs.corriere.verticalvideo.config.VerticalVideoAdvConfig
import kotlinx.coroutines.delay

/** Sample Corriere (Dailymotion) playlist, fallback when state.playlistId is blank. */
const val SAMPLE_PLAYLIST_ID = "xba35k"

/** Sample Dailymotion player ID. */
const val SAMPLE_DAILYMOTION_PLAYER_ID = "x1kldi"

/** Sample PES PREBID player ID. */
const val SAMPLE_PES_AD_PLAYER_ID = "x1kldm"

/** Ad placeholder video id reported in the setConfig smoke log. */
private const val SAMPLE_AD_PLACEHOLDER_VIDEO_ID = "x9jjdty"

/** Milliseconds per second. */
private const val MILLIS_PER_SECOND = 1_000.0

/**
 * ARGB colour: partly transparent black drawn behind the white back arrow so it stays visible over
 * video.
 */
private val BACK_BUTTON_BG = Color(0x99000000)

/** Inset of the back button from the top-start corner, below the status bar. */
private val BACK_BUTTON_INSET = 8.dp

/**
 * Inline VVStoryView host. Auto-opens the reel and routes player events into
 * reducer events through [onEvent].
 */
@Composable
fun VerticalVideoContent(
    state: VerticalVideoState,
    onEvent: (VerticalVideoEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Set in the AndroidView factory and cleared on dispose; the auto-open loop and the dispose
    // block reach the player only through this reference.
    val viewRef = remember { mutableStateOf<VVStoryView?>(null) }
    // The last config key passed to setConfig. It starts empty, and a real key always contains "|"
    // separators, so the first update after the IDs resolve always applies a config.
    val configKeyRef = remember { mutableStateOf("") }
    // Written by the event listener and read by the auto-open loop; true means the reel has shown
    // a player, so no more open() calls are made.
    val reelOpenedRef = remember { mutableStateOf(false) }
    // Lambdas handed to setConfig outlive this composition pass; reading latestState.value inside
    // them gives the newest state, not the one captured when the config was applied.
    val latestState = rememberUpdatedState(state)

    // A blank or whitespace-only playlistId, such as "  ", falls back to SAMPLE_PLAYLIST_ID, so
    // the page URLs never carry an empty id.
    val effectivePlaylistId = remember(state.playlistId) {
        state.playlistId.ifBlank { SAMPLE_PLAYLIST_ID }
    }
    // The page size depends only on where navigation started, so it is recomputed only when
    // navStartIndex changes.
    val initialPageSize = remember(state.navStartIndex) {
        VerticalVideoPlaylistUrl.sessionPageSizeFor(state.navStartIndex)
    }
    // These five values and the two above form the config key; a change in any of them makes the
    // next update call setConfig again.
    val effectiveDailymotionPlayerId = state.dailymotionPlayerId
    val effectiveAdPlayerId = state.adPlayerId
    val effectiveAdvBaselineConfig = state.advBaselineConfig
    val effectiveAdEditorialCadence = state.adEditorialCadence
    val effectiveMaxVerticalScroll = state.maxVerticalScroll

    // setConfig runs once per distinct combination of the values that shape the player config.
    val configKey = remember(
        effectivePlaylistId,
        initialPageSize,
        effectiveDailymotionPlayerId,
        effectiveAdPlayerId,
        effectiveAdvBaselineConfig,
        effectiveAdEditorialCadence,
        effectiveMaxVerticalScroll,
    ) {
        "$effectivePlaylistId|$initialPageSize|$effectiveDailymotionPlayerId|$effectiveAdPlayerId|" +
            "$effectiveAdvBaselineConfig|$effectiveAdEditorialCadence|$effectiveMaxVerticalScroll"
    }

    // Each branch dispatches typed VerticalVideoEvent values.
    val eventListener = remember {
        // Remembered with no keys, so one listener instance exists per composition; the same
        // instance must be passed to removeEventListener on dispose, or it stays registered.
        VVStoryEventListener { event ->
            Log.d(TAG_SMOKE_TEST, "VVStoryEvent received: ${event::class.simpleName}")
            // Events without a branch, such as ad events, are logged above and otherwise ignored.
            when (event) {
                is VVStoryEvent.PlayerIsVisible -> {
                    // Marking the reel as opened stops the auto-open loop at its next check.
                    reelOpenedRef.value = true
                    onEvent(VerticalVideoEvent.ActiveVideoChanged(videoId = event.videoId))
                }
                is VVStoryEvent.VideoStart -> {
                    // Playback starting also counts as opened, even if PlayerIsVisible has not
                    // arrived; nothing is dispatched here.
                    reelOpenedRef.value = true
                }
                is VVStoryEvent.VideoPlay ->
                    onEvent(playbackProgressOf(event.videoId, event.currentTime, event.duration))
                is VVStoryEvent.VideoPlaying ->
                    onEvent(playbackProgressOf(event.videoId, event.currentTime, event.duration))
                is VVStoryEvent.VideoPause ->
                    onEvent(playbackProgressOf(event.videoId, event.currentTime, event.duration))
                is VVStoryEvent.VideoSeeked ->
                    onEvent(playbackProgressOf(event.videoId, event.currentTime, event.duration))
                is VVStoryEvent.VideoEnd -> {
                    // The end event is dispatched before the progress reset, so the reducer sees
                    // the ended video before its position drops to zero.
                    onEvent(VerticalVideoEvent.VideoEnded(event.videoId))
                    // A zero position with no video id, so no stale position carries over to the
                    // next video.
                    onEvent(VerticalVideoEvent.PlaybackProgress(0L))
                }
                else -> Unit
            }
        }
    }

    // The black background fills the area before the player draws and around the back button.
    Box(modifier = modifier.fillMaxSize().background(Color.Black)) {
        // The factory runs once per view instance; update runs on each recomposition and reads the
        // state of that pass.
        AndroidView(
            factory = { ctx ->
                VVStoryView(ctx).apply {
                    // Publishing the view here lets the auto-open loop start calling open() as
                    // soon as the view exists.
                    viewRef.value = this
                    // A non-null no-op handler is installed; it is reset to null on dispose.
                    onFullscreenToggled = { }
                    addEventListener(eventListener)
                    // Hide the homepage carousel preview; the id resolves via context.packageName.
                    val wrapperId = ctx.resources.getIdentifier(
                        INLINE_WRAPPER_RESOURCE_NAME,
                        "id",
                        ctx.packageName,
                    )
                    // getIdentifier returns 0 when no resource has that name, so a zero id means
                    // the wrapper is not in the merged resources and nothing is hidden.
                    if (wrapperId != 0) {
                        findViewById<View>(wrapperId)?.visibility = View.GONE
                    } else {
                        Log.w(
                            TAG_SMOKE_TEST,
                            "vvsInlineWrapper id not found — carousel may still be " +
                                "visible. Check :vvstory AAR resource merge.",
                        )
                    }
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { view ->
                // Gate setConfig on player IDs being resolved and on a changed config key.
                if (state.playerIdsResolved && configKey != configKeyRef.value) {
                    // This only logs; the config is still applied, using the sample playlist
                    // chosen in effectivePlaylistId.
                    if (state.playlistId.isBlank()) {
                        Log.w(
                            TAG_SMOKE_TEST,
                            "state.playlistId blank — using sample fallback '$effectivePlaylistId'. " +
                                "Verify bootstrap structure emits 'url' for type=video node.",
                        )
                    }
                    Log.d(
                        TAG_SMOKE_TEST,
                        "setConfig invoked with playerType=HLS, playlistId='$effectivePlaylistId', " +
                            "adPlayerId='${state.adPlayerId}', adPlaceholderVideoId='$SAMPLE_AD_PLACEHOLDER_VIDEO_ID'",
                    )
                    // The page URL builder captures effectivePlaylistId and initialPageSize at
                    // this point; both are part of configKey, so any change to them leads to a new
                    // setConfig. The mapper drops items with no id from orderedVideoIds, keeps
                    // titles only when they are not blank, and toMap keeps the last title when an
                    // id repeats. It returns pageResult unchanged to the SDK.
                    view.setConfig(
                        VVStoryConfig(
                            true,
                            PlayerType.HLS,
                            adPlayerId = state.adPlayerId,
                            customConfig = state.advBaselineConfig,
                            addDynamicSlide = DynamicSlideConfig(
                                // Ad gate: whether the slot at the absolute index hosts an ad.
                                position = { idx ->
                                    VerticalVideoAdSlotPolicy.isAdSlot(
                                        slideOrdinal = idx,
                                        sessionStartIndex = latestState.value.startIndex,
                                        currentIndex = latestState.value.currentVideoIndex,
                                        playlistSize = latestState.value.playlistSize,
                                        cadence = latestState.value.adEditorialCadence,
                                    )
                                },
                                // Per-slot adv config, built from the ad ordinal of the slot.
                                dataParams = { idx ->
                                    val slotIdx = VerticalVideoAdSlotPolicy.adOrdinal(
                                        slideOrdinal = idx,
                                        sessionStartIndex = latestState.value.startIndex,
                                        currentIndex = latestState.value.currentVideoIndex,
                                        playlistSize = latestState.value.playlistSize,
                                        cadence = latestState.value.adEditorialCadence,
                                    )
                                    VerticalVideoAdvConfig.buildAdvConfig(
                                        adUnit = latestState.value.adUnit,
                                        keyvaluesBase = latestState.value.keyvaluesBase,
                                        verticalScroll = slotIdx,
                                        maxVerticalScroll = latestState.value.maxVerticalScroll,
                                        keyvalues2 = latestState.value.keyvalues2,
                                        plcmt = latestState.value.plcmt,
                                        cmsid = latestState.value.cmsid,
                                        ppid = latestState.value.ppid,
                                        rcsAdobeEcid = latestState.value.rcsAdobeEcid,
                                        limitedAds = latestState.value.limitedAds,
                                    )
                                },
                            ),
                            ctaButton = CtaButtonConfig(onClick = { _, ctaText, ctaUrl ->
                                onEvent(VerticalVideoEvent.CtaClicked(ctaText, ctaUrl))
                            }),
                            closeButton = CloseButtonConfig(false),
                            apiUrl = { pageIdx ->
                                playlistApiUrl(effectivePlaylistId, pageIdx, initialPageSize)
                            },
                            mappingApiResponse = { rawJson ->
                                val mapped = mapCorrierePlaylistResponse(rawJson)
                                val pageResult = mapped.pageResult
                                onEvent(
                                    VerticalVideoEvent.PlaylistPageMapped(
                                        orderedVideoIds = pageResult.items.mapNotNull { it.id },
                                        titlesById = pageResult.items
                                            .mapNotNull { item ->
                                                item.id?.let { id ->
                                                    item.title.value.takeIf { it.isNotBlank() }?.let { id to it }
                                                }
                                            }
                                            .toMap(),
                                        providersById = mapped.providersById,
                                        feedsById = mapped.feedsById,
                                    ),
                                )
                                pageResult
                            },
                        ),
                    )
                    // The key is stored only after setConfig returns; if setConfig throws, the key
                    // stays old and the next update tries again.
                    configKeyRef.value = configKey
                }
            },
        )

        // Auto-open: retry open() until the reel reports it is visible or the attempts run out.
        LaunchedEffect(effectivePlaylistId, state.startIndex, state.startTimeMs) {
            // A new playlist, start index or start time restarts this effect, so the flag is
            // cleared before the player is reopened.
            reelOpenedRef.value = false
            // Negative start values are clamped, so a start index of -3 opens at 0 and a start
            // time of -500 ms opens at 0 ms.
            val start = state.startIndex.coerceAtLeast(0)
            val timeMs = state.startTimeMs.coerceAtLeast(0L)
            // With the view present, each attempt waits 250 ms, so 30 attempts give the reel up to
            // about 7.5 seconds to report that it is visible.
            repeat(AUTO_OPEN_MAX_ATTEMPTS) {
                // Leaving the whole effect, not just this iteration, skips the timeout warning
                // below.
                if (reelOpenedRef.value) return@LaunchedEffect
                val v = viewRef.value
                if (v != null) {
                    if (!reelOpenedRef.value) {
                        v.open(0, start, timeMs)
                    }
                    // The delay gives the listener time to set reelOpenedRef before the next
                    // check.
                    delay(AUTO_OPEN_POLL_INTERVAL_MS)
                }
            }
            // Reached only when every attempt finished without a PlayerIsVisible or VideoStart
            // event.
            if (!reelOpenedRef.value) {
                Log.w(
                    TAG_SMOKE_TEST,
                    "auto-open timed out after $AUTO_OPEN_MAX_ATTEMPTS attempts " +
                        "(playlistId='$effectivePlaylistId'). Empty playlist or backend error?",
                )
            }
        }

        // The overlay is declared after AndroidView inside the Box, so it draws above the player.
        if (state.showBackButton) {
            BackButtonOverlay(onClick = { onEvent(VerticalVideoEvent.BackClicked) })
        }
    }

    // The Unit key means this effect is set up once and disposed only when VerticalVideoContent
    // leaves the composition.
    DisposableEffect(Unit) {
        onDispose {
            // SectionLeft is dispatched before the view is torn down, while onEvent is still
            // available.
            onEvent(VerticalVideoEvent.SectionLeft)
            // Detach the listener and release the view explicitly so it does not leak.
            viewRef.value?.let { v ->
                v.removeEventListener(eventListener)
                // Clearing the handler drops the lambda the view holds.
                v.onFullscreenToggled = null
                v.destroy()
            }
            // Nulling the reference keeps later code from reaching a destroyed view.
            viewRef.value = null
        }
    }
}

/**
 * The log tag for every message in this file.
 */
private const val TAG_SMOKE_TEST = "VerticalVideoSmoke"

/** VVStory layout resource id of the embedded carousel preview wrapper. */
private const val INLINE_WRAPPER_RESOURCE_NAME = "vvsInlineWrapper"

/** Delay between auto-open attempts once the view is registered. */
private const val AUTO_OPEN_POLL_INTERVAL_MS = 250L

/** Max auto-open attempts before logging a timeout. */
private const val AUTO_OPEN_MAX_ATTEMPTS = 30

/** Builds the URL of one playlist page. */
private fun playlistApiUrl(playlistId: String, page: Int, pageSize: Int): String =
    VerticalVideoPlaylistUrl.pageUrl(AppEndpoints.verticalVideoPlaylistBaseUrl, playlistId, page, pageSize)

/** Convert an SDK seconds value to the milliseconds the reducer dispatches; clamps negatives. */
private fun Double.toPositionMs(): Long = (this * MILLIS_PER_SECOND).toLong().coerceAtLeast(0L)

/** Playback progress payload for [videoId], with SDK seconds converted to milliseconds. */
private fun playbackProgressOf(
    videoId: String,
    currentTimeSeconds: Double,
    durationSeconds: Double,
): VerticalVideoEvent.PlaybackProgress =
    VerticalVideoEvent.PlaybackProgress(
        positionMs = currentTimeSeconds.toPositionMs(),
        videoId = videoId,
        durationMs = durationSeconds.toPositionMs(),
    )

/** Floating back button rendered TOP_START below the status bar. */
@Composable
private fun BoxScope.BackButtonOverlay(onClick: () -> Unit) {
    // The status bar height comes from window insets, so the button clears the bar on each device;
    // for example, a 24 dp bar plus the 8 dp inset puts the button 32 dp from the top.
    val statusPadding = WindowInsets.statusBars.asPaddingValues()
    // The background is drawn with CircleShape before the clip, and the clip then limits the
    // IconButton's ripple to the same circle.
    Box(
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(
                start = BACK_BUTTON_INSET,
                top = statusPadding.calculateTopPadding() + BACK_BUTTON_INSET,
            )
            .background(BACK_BUTTON_BG, CircleShape)
            .clip(CircleShape),
        contentAlignment = Alignment.TopStart,
    ) {
        // The click only dispatches BackClicked; navigation is left to whoever handles the event.
        IconButton(onClick = onClick) {
            // The auto-mirrored arrow flips direction in right-to-left layouts; the content
            // description is the label read by accessibility services.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Torna indietro",
                tint = Color.White,
            )
        }
    }
}
