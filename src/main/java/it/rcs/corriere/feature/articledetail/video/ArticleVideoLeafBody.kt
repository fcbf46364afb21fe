/*
 * Renders an article whose lead block is a video. One WebView plays the hero video and is drawn as
 * an overlay above a lazy list of the article body, while the list's first item is an empty slot
 * sized like the player. rememberHeroVideoWebView builds that WebView once per video URL and loads
 * it after query and identity decoration. It also feeds two mutable states, the aspect ratio
 * reported by a JS message probe and a measured player height, and both size the slot and the
 * overlay together. The overlay's vertical offset is derived from the list scroll so it tracks the
 * slot inline; in the sticky phase it is pinned to the top with a detach button above it.
 * HeroVideoPlaybackGate pauses or resumes the WebView from lifecycle and visibility flags, and
 * disposal destroys the WebView and exits fullscreen.
 */
package it.rcs.corriere.feature.articledetail.video

import android.content.Context
import android.content.pm.ActivityInfo
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import it.rcs.corriere.core.common.webview.ads.WebViewAdsRegistrar
import it.rcs.corriere.core.common.webview.identity.WebViewIdentityDecoration
import it.rcs.corriere.core.common.webview.params.WebViewQueryParamInjector
import it.rcs.corriere.core.common.webview.ui.FullscreenVideoController
import it.rcs.corriere.core.common.webview.useragent.mobileUserAgent
import it.rcs.corriere.core.designsystem.layout.column.LocalPageColumnActive
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.layout.column.withPageColumn
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.article.model.VideoFormat
import it.rcs.corriere.core.domain.webview.identity.WebViewIdentityDecorator
import it.rcs.corriere.feature.articledetail.R
import it.rcs.corriere.feature.articledetail.articleBodyBottomInset
import it.rcs.corriere.feature.articledetail.blocks.ArticleBlockCallbacks
import it.rcs.corriere.feature.articledetail.blocks.ArticleBlockRenderer
import it.rcs.corriere.feature.articledetail.blocks.FollowAuthorUiState
import it.rcs.corriere.feature.articledetail.body.articleFooterMetaItem
import it.rcs.corriere.feature.articledetail.body.editorialHeaderItems
import it.rcs.corriere.feature.articledetail.util.isHeroVideoBlock
import it.rcs.corriere.feature.articledetail.util.isHoistedArticleAdSlot
import it.rcs.corriere.feature.articledetail.util.resolveBodyEmbedActive
import org.koin.compose.koinInject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Test tags for the body box, the detach button, the player surface and the sticky chrome.
 */
internal const val ARTICLE_VIDEO_LEAF_BODY_TEST_TAG = "article_video_leaf_body"
internal const val ARTICLE_VIDEO_LEAF_DETACH_TEST_TAG = "article_video_leaf_detach"
internal const val ARTICLE_VIDEO_LEAF_HERO_TEST_TAG = "article_video_leaf_hero"
internal const val ARTICLE_VIDEO_LEAF_STICKY_TEST_TAG = "article_video_leaf_sticky"

/** JS bridge object name registered on the reused [WebView]. */
internal const val ASPECT_BRIDGE_NAME = "CorriereVideoAspect"

/**
 * Matches the position of the hero slot, which VideoLeafBodyList emits as its first item.
 */
internal const val HERO_VIDEO_ITEM_INDEX = 0

/** Bounds applied to ratios reported by the player. */
internal const val MIN_VIDEO_ASPECT_RATIO = 0.2f
/**
 * Worked example: clampVideoAspectRatio turns 0.1 into 0.2 and 8.0 into 5.0, so width-to-height
 * stays between 1:5 and 5:1.
 */
internal const val MAX_VIDEO_ASPECT_RATIO = 5f

/**
 * Fixes the WebView's text zoom at 100 percent instead of leaving it to the settings default.
 */
private const val DEFAULT_TEXT_ZOOM_PERCENT = 100
/**
 * Half-transparent scrim behind the white close icon, so the icon stays visible over bright video
 * frames.
 */
private const val DETACH_SCRIM_ALPHA = 0.5f
/**
 * Label handed to installPlayerHeightBridge when the hero WebView is created.
 */
private const val HERO_SURFACE_LABEL = "Hero video"
/**
 * Ratios are width over height, so a 360dp-wide portrait slot at 9/16 is 640dp tall, and a
 * landscape one at 16/9 is about 202dp tall.
 */
private const val PORTRAIT_ASPECT_RATIO = 9f / 16f
private const val LANDSCAPE_ASPECT_RATIO = 16f / 9f
private const val SQUARE_ASPECT_RATIO = 1f
private const val TAG = "ArticleVideoLeafBody"

/**
 * The inline player and its list slot use the same horizontal inset and top inset, so the overlay
 * lines up with the slot it covers.
 */
private val HERO_INLINE_HORIZONTAL_INSET = Spacing.md
private val HERO_INLINE_TOP_INSET = Spacing.xs
/**
 * Converted to pixels in rememberStickyVideoPhaseState and passed with each scroll offset to the
 * phase state.
 */
private val STICKY_HYSTERESIS = 24.dp
/**
 * Passed to articleBodyBottomInset to build the list's bottom content padding.
 */
private val ARTICLE_VIDEO_LEAF_BOTTOM_INSET = 96.dp

/** Listens for player `message` events and reports the video's aspect ratio through the JS bridge. */
private val ASPECT_PROBE_SCRIPT = """
    (function() {
      function post(ratio) {
        if (ratio && isFinite(ratio) && ratio > 0
            && window.CorriereVideoAspect && window.CorriereVideoAspect.onAspectRatio) {
          window.CorriereVideoAspect.onAspectRatio(ratio);
        }
      }
      window.addEventListener('message', function(e) {
        var d = e.data;
        try { if (typeof d === 'string') { d = JSON.parse(d); } } catch (_) { return; }
        if (!d || typeof d !== 'object') { return; }
        if (typeof d.videoAspectRatio === 'number' && d.videoAspectRatio > 0) { post(d.videoAspectRatio); return; }
        var src = (d.data && typeof d.data === 'object') ? d.data : d;
        var sz = (src.size && typeof src.size === 'object') ? src.size : src;
        var w = sz.width || sz.videoWidth;
        var h = sz.height || sz.videoHeight;
        if (w > 0 && h > 0) { post(w / h); }
      });
    })();
""".trimIndent()

/**
 * With the page column active, the sticky player keeps the inline horizontal inset; otherwise it
 * spans the full width with no inset. The same value pads the sticky chrome, so the detach button
 * lines up with the player edge.
 */
internal fun stickyVideoHorizontalInset(isColumnActive: Boolean): Dp = if (isColumnActive) {
    HERO_INLINE_HORIZONTAL_INSET
} else {
    0.dp
}

/** Returns null for non-finite or non-positive ratios, otherwise clamps to the supported range. */
internal fun clampVideoAspectRatio(ratio: Float): Float? {
    // NaN, infinities, zero and negative values yield null, e.g. -1f and Float.NaN both return
    // null, so callers can keep their current ratio.
    if (!ratio.isFinite() || ratio <= 0f) return null
    return ratio.coerceIn(MIN_VIDEO_ASPECT_RATIO, MAX_VIDEO_ASPECT_RATIO)
}

/** Initial ratio from [VideoFormat] until the player reports a native size. */
internal fun initialAspectRatioFor(format: VideoFormat): Float =
    when (format) {
        // Used until the player reports a size: 0.5625 for portrait, about 1.78 for landscape.
        VideoFormat.Portrait -> PORTRAIT_ASPECT_RATIO
        VideoFormat.Landscape -> LANDSCAPE_ASPECT_RATIO
    }

/**
 * Sensor variants let fullscreen follow the device within the chosen family, both portrait
 * directions or both landscape directions; the value goes to FullscreenVideoController.
 */
internal fun fullscreenOrientationFor(format: VideoFormat): Int =
    when (format) {
        VideoFormat.Portrait -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        VideoFormat.Landscape -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

/** Portrait videos ignore reported landscape ratios; otherwise the reported ratio is used. */
internal fun resolveReportedAspectRatio(format: VideoFormat, reported: Float): Float? {
    // Worked example: a portrait video reporting 1.78 returns null and keeps its 0.5625 ratio,
    // while one reporting 0.5 is accepted; landscape videos accept any reported value, including
    // ratios below 1. No clamping happens here.
    if (format == VideoFormat.Portrait && reported > 1f) return null
    return reported
}

/**
 * The hero WebView is created first, so the playback gate and the sticky phase state can both key
 * on it. A new video URL yields a new WebView and therefore a fresh phase state. Everything is
 * drawn inside one full-size Box, so the overlay can be aligned and layered over the list.
 */
@Composable
internal fun ArticleVideoLeafBody(
    leaf: ArticleLeaf,
    heroVideo: ArticleBlock.Video,
    callbacks: ArticleBlockCallbacks = ArticleBlockCallbacks(),
    listState: LazyListState = rememberLazyListState(),
    isStickyDetached: Boolean = false,
    wallVisible: Boolean = false,
    isCurrentPage: Boolean = true,
    isBlockingOverlayVisible: Boolean = false,
    onStickyDetach: () -> Unit = {},
    followState: FollowAuthorUiState = FollowAuthorUiState.Hidden,
    onFollowClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // isBlockingOverlayVisible is also forwarded to the fullscreen controller inside
    // rememberHeroVideoWebView.
    val heroState = rememberHeroVideoWebView(heroVideo, isBlockingOverlayVisible)
    val heroWebView = heroState.webView
    // Playback depends on the page, wall and overlay flags combined by resolveBodyEmbedActive, as
    // well as on the lifecycle.
    HeroVideoPlaybackGate(
        videoView = heroWebView,
        shouldPlay = resolveBodyEmbedActive(isCurrentPage, wallVisible, isBlockingOverlayVisible),
    )
    // phaseKey is the WebView instance, so the remembered phase state is replaced whenever the
    // WebView is.
    val stickyState = rememberStickyVideoPhaseState(
        phaseKey = heroWebView,
        listState = listState,
        isDetached = isStickyDetached,
        isPortrait = heroVideo.format == VideoFormat.Portrait,
        wallVisible = wallVisible,
    )
    val isSticky = stickyState.isSticky
    // Converted once to pixels and added to the inline overlay offset; it equals the top padding
    // of HeroSlotSpacer, so slot and overlay start at the same height.
    val heroTopInsetPx = with(LocalDensity.current) { HERO_INLINE_TOP_INSET.roundToPx() }

    Box(
        modifier = modifier
            .fillMaxSize()
            .testTag(ARTICLE_VIDEO_LEAF_BODY_TEST_TAG),
    ) {
        VideoLeafScaffold(
            leaf = leaf,
            heroVideo = heroVideo,
            heroVideoState = heroState,
            phaseState = stickyState,
            isSticky = isSticky,
            heroTopInsetPx = heroTopInsetPx,
            listState = listState,
            callbacks = callbacks,
            followState = followState,
            onFollowClick = onFollowClick,
            onStickyDetach = onStickyDetach,
        )
    }
}

/**
 * Layering order is the body list, then the player overlay at zIndex 1, then the sticky chrome at
 * zIndex 2. The list and the overlay read the same ratio and height, so the empty slot and the
 * player it hides keep the same size.
 */
@Composable
private fun BoxScope.VideoLeafScaffold(
    leaf: ArticleLeaf,
    heroVideo: ArticleBlock.Video,
    heroVideoState: HeroVideoWebViewState,
    phaseState: StickyVideoPhaseState,
    isSticky: Boolean,
    heroTopInsetPx: Int,
    listState: LazyListState,
    callbacks: ArticleBlockCallbacks,
    followState: FollowAuthorUiState,
    onFollowClick: () -> Unit,
    onStickyDetach: () -> Unit,
) {
    // Reading floatValue here subscribes this scope, so a ratio reported by the player resizes the
    // slot and the overlay in the same recomposition.
    val aspectRatio = heroVideoState.aspectRatio.floatValue
    // Derived from the pixel height the WebView reports; the same value sizes the list slot and
    // the inline overlay.
    val inlineHeroHeightDp = measuredPlayerHeightOrNull(heroVideoState.measuredHeightPx.intValue)

    VideoLeafBodyList(
        leaf = leaf,
        heroVideo = heroVideo,
        aspectRatio = aspectRatio,
        inlineHeroHeightDp = inlineHeroHeightDp,
        callbacks = callbacks,
        listState = listState,
        onHeroHeightMeasured = phaseState::onHeroHeightMeasured,
        followState = followState,
        onFollowClick = onFollowClick,
    )

    val stickyVideoHorizontalInset = stickyVideoHorizontalInset(LocalPageColumnActive.current)

    // The single WebView lives here instead of in a list item, so scrolling never disposes it and
    // the video keeps playing while the slot scrolls.
    VideoHostNode(
        videoView = heroVideoState.webView,
        aspectRatio = aspectRatio,
        inlineHeightDp = inlineHeroHeightDp,
        edgeToEdge = isSticky,
        stickyInset = stickyVideoHorizontalInset,
        title = heroVideo.title,
        // Drawn above the lazy list; inline it follows the list scroll, sticky it stays at the top.
        modifier = Modifier
            .align(Alignment.TopCenter)
            .zIndex(1f)
            .clipToBounds()
            .pageColumnPadding()
            .forwardVerticalDragToList(listState, rememberCoroutineScope())
            .offset {
                // The offset lambda is read at placement, so scroll changes move the overlay
                // without recomposing it. Inline example: if bodyScrollOffsetPx returns 100 and
                // heroTopInsetPx is 8, y is -92, and the part above the box is clipped by
                // clipToBounds.
                IntOffset(
                    x = 0,
                    y = if (isSticky) {
                        // Sticky: pinned to the top of the box whatever the scroll position.
                        0
                    } else {
                        heroTopInsetPx - bodyScrollOffsetPx(listState, phaseState.playerHeightPx)
                    },
                )
            },
    )

    // The chrome exists only in the sticky phase. It uses the same page-column padding and
    // horizontal inset as the sticky player, so its aspect-ratio spacer covers exactly the player
    // area and the detach button sits on its top-end corner.
    if (isSticky) {
        StickyVideoChrome(
            aspectRatio = aspectRatio,
            onDetach = onStickyDetach,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .zIndex(2f)
                .pageColumnPadding()
                .padding(horizontal = stickyVideoHorizontalInset),
        )
    }
}

/**
 * All per-video state is keyed on heroVideo.url, so the WebView survives recompositions and
 * changes of format or overlay visibility and is rebuilt only for a new URL. The returned state
 * bundles the view with the ratio and height states that its JS callbacks write.
 */
@Composable
private fun rememberHeroVideoWebView(
    heroVideo: ArticleBlock.Video,
    isBlockingOverlayVisible: Boolean,
): HeroVideoWebViewState {
    val context = LocalContext.current
    val identityDecorator = koinInject<WebViewIdentityDecorator>()
    val adsRegistrar = koinInject<WebViewAdsRegistrar>()
    val activity = LocalActivity.current

    // Rebuilt when the activity or the format changes, because the fullscreen orientation depends
    // on the format.
    val fullscreenController = remember(activity, heroVideo.format) {
        FullscreenVideoController(activity, fullscreenOrientationFor(heroVideo.format))
    }
    // Leaving fullscreen on disposal, including when the controller is replaced, keeps a stale
    // fullscreen view from staying on screen.
    DisposableEffect(fullscreenController) {
        onDispose { fullscreenController.exitFullscreen() }
    }
    // Reruns whenever the flag or the controller changes, so a new controller also receives the
    // current overlay state.
    LaunchedEffect(fullscreenController, isBlockingOverlayVisible) {
        fullscreenController.setBlockingOverlayVisible(isBlockingOverlayVisible)
    }

    // Reset to the format default for each new URL, until the new player reports its own ratio.
    val aspectRatio = remember(heroVideo.url) { mutableFloatStateOf(initialAspectRatioFor(heroVideo.format)) }
    // Zero until the height bridge reports a measurement for this URL.
    val measuredHeightPx = remember(heroVideo.url) { mutableIntStateOf(0) }
    // Flips when the WebView is destroyed; guards every posted loadUrl.
    val isDestroyed = remember(heroVideo.url) { AtomicBoolean(false) }
    // The ratio callback reads the latest format, since the WebView outlives format changes.
    val currentFormat by rememberUpdatedState(heroVideo.format)
    // The context, decorator, registrar and controller are captured only when a URL's WebView is
    // first created; later changes reach it through the effects below.
    val webView = remember(heroVideo.url) {
        createVideoWebView(
            context = context,
            url = heroVideo.url,
            identityDecorator = identityDecorator,
            adsRegistrar = adsRegistrar,
            isDestroyed = isDestroyed,
            fullscreenController = fullscreenController,
            onAspectRatio = { reported ->
                resolveReportedAspectRatio(currentFormat, reported)?.let { aspectRatio.floatValue = it }
            },
            onPlayerHeightPx = { heightPx ->
                Log.d(TAG, "Hero video measured player height=${heightPx}px")
                measuredHeightPx.intValue = heightPx
            },
        )
    }
    // A replaced controller is handed to the kept WebView.
    LaunchedEffect(webView, fullscreenController) {
        // Rebinds the chrome client, so fullscreen requests from the kept WebView go to the
        // current controller instead of the one captured at creation.
        webView.webChromeClient = fullscreenChromeClient(fullscreenController)
    }
    val backgroundArgb = MaterialTheme.colorScheme.background.toArgb()
    // SideEffect runs after every successful recomposition, so a theme switch recolors the WebView
    // without recreating it.
    SideEffect { webView.setBackgroundColor(backgroundArgb) }
    // Teardown order matters: the flag is set first, so any loadUrl still queued by
    // postLoadUrlSafely is skipped. The view is then detached from its container and stopped
    // before destroy.
    DisposableEffect(webView) {
        onDispose {
            isDestroyed.set(true)
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.stopLoading()
            webView.destroy()
        }
    }
    // Keyed on the WebView, so callers see one state object for as long as that view lives.
    return remember(webView) {
        HeroVideoWebViewState(webView, aspectRatio, measuredHeightPx)
    }
}

/**
 * Feeds scroll offsets into a phase state that decides whether the player is sticky. The state is
 * remembered per phaseKey.
 */
@Composable
private fun rememberStickyVideoPhaseState(
    phaseKey: Any?,
    listState: LazyListState,
    isDetached: Boolean,
    isPortrait: Boolean,
    wallVisible: Boolean,
): StickyVideoPhaseState {
    val hysteresisPx = with(LocalDensity.current) { STICKY_HYSTERESIS.roundToPx() }
    // A new phase state starts for each key, so no sticky decision carries over to a different
    // WebView.
    val phaseState = remember(phaseKey) { StickyVideoPhaseState() }
    // The effect restarts when the list state or any flag changes, so onScrollOffset always
    // receives the current detach, orientation and wall values. snapshotFlow emits only when the
    // computed offset changes.
    LaunchedEffect(phaseState, listState, isDetached, isPortrait, wallVisible) {
        // playerHeightPx is read inside the snapshot block, so a new player height also triggers a
        // new emission, not only scrolling.
        snapshotFlow { bodyScrollOffsetPx(listState, phaseState.playerHeightPx) }
            .collect { offsetPx ->
                phaseState.onScrollOffset(offsetPx, isDetached, isPortrait, wallVisible, hysteresisPx)
            }
    }
    return phaseState
}

/** Resumes the WebView only while the host lifecycle is resumed and [shouldPlay] is true. */
@Composable
private fun HeroVideoPlaybackGate(videoView: WebView, shouldPlay: Boolean) {
    // The observer registers against the current owner and is swapped if the owner changes.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Starts true. addObserver replays events up to the current lifecycle state, so a host that is
    // already resumed also delivers ON_RESUME right away.
    var isResumed by remember { mutableStateOf(true) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> isResumed = true
                Lifecycle.Event.ON_PAUSE -> isResumed = false
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Reruns on any change of the view, the play flag or the resume flag. It calls
    // WebView.onResume only when both flags hold, and onPause in every other case.
    DisposableEffect(videoView, shouldPlay, isResumed) {
        if (isResumed && shouldPlay) {
            videoView.onResume()
        } else {
            videoView.onPause()
        }
        // Nothing to undo; the next run, or the WebView's own teardown, decides the final state.
        onDispose { }
    }
}

@Composable
private fun VideoLeafBodyList(
    leaf: ArticleLeaf,
    heroVideo: ArticleBlock.Video,
    aspectRatio: Float,
    inlineHeroHeightDp: Dp?,
    callbacks: ArticleBlockCallbacks,
    listState: LazyListState,
    onHeroHeightMeasured: (Int) -> Unit,
    followState: FollowAuthorUiState,
    onFollowClick: () -> Unit,
) {
    // Content padding combines the article bottom inset with page-column padding; the hero slot
    // sits inside the same padding as the overlay's pageColumnPadding.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(
            bottom = articleBodyBottomInset(ARTICLE_VIDEO_LEAF_BOTTOM_INSET),
        ).withPageColumn(),
    ) {
        // First item, with a stable key, reserving the space the overlay player covers.
        item(key = "video_leaf_hero_video") {
            HeroSlotSpacer(
                aspectRatio = aspectRatio,
                heightDp = inlineHeroHeightDp,
                onHeightMeasured = onHeroHeightMeasured,
            )
        }
        item(key = "video_leaf_hero_spacer") {
            Spacer(Modifier.height(Spacing.base))
        }
        // Byline, date row and follow control; the date-row audio callbacks come from
        // ArticleBlockCallbacks.
        editorialHeaderItems(
            leaf = leaf,
            followState = followState,
            onFollowClick = onFollowClick,
            onAudioPlayClick = callbacks.onDateRowAudioClick,
            isAudioPlaying = callbacks.isDateRowAudioPlaying,
        )
        item(key = "header_spacer") {
            Spacer(Modifier.height(Spacing.base))
        }
        // The hero video is excluded here; the leaf's other blocks render inline.
        videoLeafBlockItems(leaf, heroVideo.position, callbacks)
        // Footer metadata follows the body blocks, then a spacer before the bottom inset.
        articleFooterMetaItem(leaf)
        item(key = "video_leaf_footer_spacer") {
            Spacer(Modifier.height(Spacing.base))
        }
    }
}

/**
 * Drops the hero video, which is shown in the overlay, and any ad slot treated as hoisted, then
 * renders each remaining block. Blank positions fall back to index keys: a block at index 2 with
 * position "" gets "video_leaf_block_2". Non-blank positions must be unique among the remaining
 * blocks, because LazyColumn requires distinct keys. contentType groups blocks by class for
 * composition reuse.
 */
private fun LazyListScope.videoLeafBlockItems(
    leaf: ArticleLeaf,
    heroPosition: String,
    callbacks: ArticleBlockCallbacks,
) {
    val blocks = leaf.blocks
        .filterNot { isHeroVideoBlock(it, heroPosition) }
        .filterNot { isHoistedArticleAdSlot(it) }
    itemsIndexed(
        items = blocks,
        key = { index, block -> block.position.ifBlank { "video_leaf_block_$index" } },
        contentType = { _, block -> block::class },
    ) { _, block ->
        ArticleBlockRenderer(
            block,
            callbacks,
            MaterialTheme.extendedColors.colorAccent,
            Modifier.fillMaxWidth(),
        )
    }
}

/**
 * onSizeChanged sits before the padding, so the height it reports includes the top inset; that
 * outer height is what the phase state receives through onHeightMeasured.
 */
@Composable
private fun HeroSlotSpacer(
    aspectRatio: Float,
    heightDp: Dp?,
    onHeightMeasured: (Int) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onSizeChanged { size -> onHeightMeasured(size.height) }
            .padding(
                start = HERO_INLINE_HORIZONTAL_INSET,
                top = HERO_INLINE_TOP_INSET,
                end = HERO_INLINE_HORIZONTAL_INSET,
            ),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The inner spacer takes the player size, so the slot is the player height plus the top
        // inset.
        Spacer(Modifier.inlineHeroSize(heightDp, aspectRatio))
    }
}

/**
 * Shared by the slot spacer and the inline overlay, so both use the same width and height rule.
 */
private fun Modifier.inlineHeroSize(heightDp: Dp?, aspectRatio: Float): Modifier =
    fillMaxWidth().playerHeight(heightDp, aspectRatio)

/**
 * The AndroidView factory creates only an empty FrameLayout; update moves the single WebView into
 * it, so recreating the container never recreates the player.
 */
@Composable
private fun VideoHostNode(
    videoView: WebView,
    aspectRatio: Float,
    inlineHeightDp: Dp?,
    edgeToEdge: Boolean,
    stickyInset: Dp,
    title: String?,
    modifier: Modifier = Modifier,
) {
    val defaultDescription = stringResource(R.string.article_detail_video_default_content_description)
    // Sticky uses the inset chosen by stickyVideoHorizontalInset; inline keeps the same inset as
    // HeroSlotSpacer.
    val horizontalInset = if (edgeToEdge) stickyInset else HERO_INLINE_HORIZONTAL_INSET
    // Sticky sizing uses only the aspect ratio, ignoring the measured inline height; inline uses
    // the measured height shared with the list slot.
    val sizeModifier = if (edgeToEdge) {
        Modifier.fillMaxWidth().aspectRatio(aspectRatio)
    } else {
        Modifier.inlineHeroSize(inlineHeightDp, aspectRatio)
    }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = horizontalInset, end = horizontalInset),
        contentAlignment = Alignment.TopCenter,
    ) {
        AndroidView(
            factory = { ctx -> FrameLayout(ctx) },
            modifier = Modifier
                .then(
                    if (edgeToEdge) {
                        // Sticky: full-bleed surface background behind any letterboxing.
                        Modifier.background(MaterialTheme.colorScheme.surface)
                    } else {
                        // Inline: rounded clip using the theme's large shape.
                        Modifier.clip(MaterialTheme.shapes.large)
                    },
                )
                .then(sizeModifier)
                .testTag(ARTICLE_VIDEO_LEAF_HERO_TEST_TAG)
                .semantics { contentDescription = title ?: defaultDescription },
            update = { container -> reparent(videoView, container) },
        )
    }
}

/**
 * An empty box with the player's aspect ratio, laid over the sticky player, so it matches the
 * player's height and carries the detach button at its top-end corner.
 */
@Composable
private fun StickyVideoChrome(
    aspectRatio: Float,
    onDetach: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val description = stringResource(R.string.article_detail_video_sticky_content_description)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .testTag(ARTICLE_VIDEO_LEAF_STICKY_TEST_TAG)
            .semantics { contentDescription = description },
    ) {
        // Gives the box the player's height, so the TopEnd alignment lands on the player's corner.
        Spacer(Modifier.fillMaxWidth().aspectRatio(aspectRatio))
        VideoDetachButton(
            onDetach = onDetach,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(Spacing.base),
        )
    }
}

@Composable
private fun VideoDetachButton(
    onDetach: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The scrim circle sits behind the IconButton, so the white icon stays readable on bright
    // frames.
    Box(
        modifier = modifier.background(
            MaterialTheme.colorScheme.scrim.copy(alpha = DETACH_SCRIM_ALPHA),
            CircleShape,
        ),
    ) {
        IconButton(
            onClick = onDetach,
            modifier = Modifier.testTag(ARTICLE_VIDEO_LEAF_DETACH_TEST_TAG),
        ) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
                tint = Color.White,
            )
        }
    }
}

/** Moves the shared WebView into [container], detaching it from any previous parent. */
private fun reparent(view: WebView, container: FrameLayout) {
    // An early return when the view is already in this container, so repeated update calls don't
    // detach and reattach it.
    if (view.parent === container) return
    (view.parent as? ViewGroup)?.removeView(view)
    container.addView(view)
}

/**
 * Builds and configures the player WebView, then starts loading asynchronously. The aspect bridge,
 * the height bridge, the clients and the ads registration are all set up before the URL is
 * resolved and loaded.
 */
@Suppress("LongParameterList")
private fun createVideoWebView(
    context: Context,
    url: String,
    identityDecorator: WebViewIdentityDecorator,
    adsRegistrar: WebViewAdsRegistrar,
    isDestroyed: AtomicBoolean,
    fullscreenController: FullscreenVideoController,
    onAspectRatio: (Float) -> Unit,
    onPlayerHeightPx: (Int) -> Unit,
): WebView = WebView(context).apply {
    // The bridge name must match window.CorriereVideoAspect in ASPECT_PROBE_SCRIPT. That script
    // posts either videoAspectRatio or width/height, e.g. a message with data.size 1920 by 1080
    // reports about 1.78.
    addJavascriptInterface(AspectRatioBridge(onAspectRatio), ASPECT_BRIDGE_NAME)
    this.installPlayerHeightBridge(HERO_SURFACE_LABEL, onPlayerHeightPx)
    webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, pageUrl: String?) {
            super.onPageFinished(view, pageUrl)
            // Probes run only for pages whose URL starts with "http", which covers https, so pages
            // such as about:blank are skipped.
            if (pageUrl?.startsWith("http") == true) {
                // Runs after every finished http page, so each new page gets its own message
                // listener.
                view?.evaluateJavascript(ASPECT_PROBE_SCRIPT, null)
                view?.let { it.injectPlayerHeightMeasureScript() }
            }
        }
    }
    // Initial client; the LaunchedEffect in rememberHeroVideoWebView replaces it when the
    // controller changes.
    webChromeClient = fullscreenChromeClient(fullscreenController)
    settings.apply {
        javaScriptEnabled = true
        domStorageEnabled = true
        setSupportMultipleWindows(false)
        javaScriptCanOpenWindowsAutomatically = true
        databaseEnabled = true
        useWideViewPort = false
        loadWithOverviewMode = false
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Lets the player start media without a tap, so the gate's onResume can resume playback
        // directly.
        mediaPlaybackRequiresUserGesture = false
        textZoom = DEFAULT_TEXT_ZOOM_PERCENT
        allowFileAccess = false
        allowContentAccess = false
        // Builds the user agent from the WebView's own default string.
        userAgentString = mobileUserAgent(userAgentString)
    }
    // Third-party cookies are enabled for this WebView instance only.
    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
    // Registered before the first load.
    adsRegistrar.register(this)
    // Query parameters are injected first, and identity decoration then resolves the final URL;
    // the load is posted from the callback whenever it runs.
    val requestUrl = WebViewQueryParamInjector().injectParams(url)
    WebViewIdentityDecoration.resolveUrl(requestUrl, identityDecorator) { resolvedUrl ->
        postLoadUrlSafely(view = this, url = resolvedUrl, isDestroyed = isDestroyed)
    }
}

/**
 * Forwards fullscreen entry and exit from the page's player to the given controller.
 */
private fun fullscreenChromeClient(fullscreenController: FullscreenVideoController): WebChromeClient =
    object : WebChromeClient() {
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            fullscreenController.enterFullscreen(view, callback)
        }

        override fun onHideCustomView() {
            fullscreenController.exitFullscreen()
        }
    }

/**
 * Posts the load onto the view's message queue and re-checks the destroyed flag when it runs,
 * because the URL callback and the post can both outlive the composition. Load failures are caught
 * and logged, not thrown.
 */
private fun postLoadUrlSafely(view: WebView, url: String, isDestroyed: AtomicBoolean) {
    view.post {
        if (isDestroyed.get()) {
            Log.w(TAG, "Hero video loadUrl skipped: WebView destroyed")
            return@post
        }
        // Logs only the part before the first '?', so the injected query parameters stay out of
        // the log.
        Log.d(TAG, "Hero video loadUrl → ${url.substringBefore('?')}")
        runCatching { view.loadUrl(url) }
            .onFailure { Log.e(TAG, "Hero video loadUrl failed", it) }
    }
}
