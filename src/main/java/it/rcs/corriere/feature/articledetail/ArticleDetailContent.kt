/*
 * Renders one article detail page: a scaffold with the header on top, and below it a column
 * holding the optional Piano header slot, the optional top sticky ad and a weighted area. In that
 * area the article body, the Piano leaf prompt overlay and a bottom overlay cluster are stacked.
 * ArticleDetailState flows down read-only, and user actions go back up as ArticleDetailEvent
 * values through onEvent. The bottom cluster reports the measured sticky banner height upward, and
 * that height plus any podcast clearance reaches the body through LocalArticleBottomOverlayInset.
 * The body variant is chosen in a fixed priority order: loading, error, web view, cards, gallery,
 * video, then native.
 */
package it.rcs.corriere.feature.articledetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import it.rcs.corriere.feature.articledetail.header.ArticleHeader
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.feature.articledetail.stickypodcast.STICKY_PODCAST_BODY_CLEARANCE
import it.rcs.corriere.feature.articledetail.util.extractStickyArticleAdSlot
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.feature.articledetail.stickypodcast.StickyPodcastLayer
import it.rcs.corriere.feature.articledetail.util.extractBottomStickyArticleAdSlot
import it.rcs.corriere.feature.articledetail.util.isWebViewLeaf
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import it.rcs.corriere.feature.articledetail.topbar.ArticleActionBar
import it.rcs.corriere.feature.articledetail.util.supportsInAppTextSize
import it.rcs.corriere.feature.articledetail.util.visibleActionBarElements
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.feature.articledetail.blocks.ArticleBlockCallbacks
import it.rcs.corriere.feature.articledetail.blocks.InlineEmbedWebViewCache
import it.rcs.corriere.feature.articledetail.blocks.LocalInlineEmbedWebViewCache
import it.rcs.corriere.feature.articledetail.blocks.rememberArticlePianoBannerHost
import it.rcs.corriere.feature.articledetail.reco.ArticleContentRecoUiState
import it.rcs.corriere.feature.articledetail.util.isLoadedByIdIn
import it.rcs.corriere.feature.articledetail.util.isPlayingIn
import it.rcs.corriere.feature.articledetail.util.resolveBodyEmbedActive
import androidx.compose.material3.MaterialTheme
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.domain.article.model.ArticleDataroomKind
import it.rcs.corriere.feature.articledetail.body.ArticleErrorBody
import it.rcs.corriere.feature.articledetail.body.ArticleLoadingBody
import it.rcs.corriere.feature.articledetail.body.ArticleNativeBody
import it.rcs.corriere.feature.articledetail.body.ArticleWebViewBody
import android.util.Log
import it.rcs.corriere.core.designsystem.components.CorriereErrorState
import it.rcs.corriere.core.domain.article.model.ArticleCardsEntry
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.feature.articledetail.blocks.FollowAuthorUiState
import it.rcs.corriere.feature.articledetail.cards.ArticleCardsContent
import it.rcs.corriere.feature.articledetail.gallery.ArticleGalleryContent
import it.rcs.corriere.feature.articledetail.util.extractHeroVideoBlock
import it.rcs.corriere.feature.articledetail.util.isGalleryLeaf
import it.rcs.corriere.feature.articledetail.poll.PollUiState
import it.rcs.corriere.feature.articledetail.opinioni.ArticleColumnLatestUiState
import it.rcs.corriere.feature.articledetail.dataroom.ArticleDataroomRelatedUiState
import it.rcs.corriere.feature.articledetail.video.ArticleVideoLeafBody
import androidx.compose.foundation.background
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.domain.article.model.ArticleAccessDecision
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPromptItem
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPrompt
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPromptOutcome
import it.rcs.corriere.core.piano.leafprompt.LeafPromptMode

/**
 * Entry point for one article page. It frames the content in a Scaffold whose top bar is the
 * article header, then hands the scaffold padding and all slots to ArticleScaffoldBody.
 * canShowAdsOnPage is passed on as mountStickyAdSlots, so when it is false neither sticky ad slot
 * is mounted.
 */
@Suppress("LongParameterList")
@Composable
internal fun ArticleDetailContent(
    state: ArticleDetailState,
    onEvent: (ArticleDetailEvent) -> Unit,
    onWallFailOpen: () -> Unit,
    bodyListState: LazyListState,
    isCurrentPage: Boolean,
    adSlotRenderer: @Composable (ArticleBlock.AdSlot) -> Unit,
    stickyBannerSlot: @Composable (ArticleBlock.AdSlot) -> Unit,
    canShowAdsOnPage: Boolean,
    pianoHeaderSlot: @Composable () -> Unit,
    onInterceptGiochiUrl: (String) -> Boolean,
    modifier: Modifier = Modifier,
) {
    // The root box fills the page and carries the test tag for the whole content. Because the
    // Scaffold below gets zero content insets, the padding it passes down reflects only the header
    // top bar. The navigation bar inset is applied later by the bottom overlay cluster.
    Box(
        modifier
            .fillMaxSize()
            .testTag("article_detail_content_root")
    ) {

        // The scaffold applies no window insets to its content.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                ArticleHeader(
                    logoVisible = state.isLogoVisible,
                    onBackClick = remember(onEvent) { { onEvent(ArticleDetailEvent.BackClicked) } },
                )
            },
            contentWindowInsets = WindowInsets(0),
        ) { padding ->

            ArticleScaffoldBody(
                state = state,
                onEvent = onEvent,
                onWallFailOpen = onWallFailOpen,
                bodyListState = bodyListState,
                isCurrentPage = isCurrentPage,
                adSlotRenderer = adSlotRenderer,
                stickyBannerSlot = { slot -> if (slot != null) stickyBannerSlot(slot) },
                mountStickyAdSlots = canShowAdsOnPage,
                pianoHeaderSlot = pianoHeaderSlot,
                onInterceptGiochiUrl = onInterceptGiochiUrl,
                contentPadding = padding,
            )
        }
    }
}

/**
 * Lays out the column below the header and owns bottomOverlayHeight, the one piece of state shared
 * between the bottom overlay cluster, which writes it, and the body, which reads it through
 * LocalArticleBottomOverlayInset. Here stickyBannerSlot takes a nullable slot, and the wrapper
 * built by the caller draws nothing for null.
 */
@Composable
private fun ArticleScaffoldBody(
    state: ArticleDetailState,
    onEvent: (ArticleDetailEvent) -> Unit,
    onWallFailOpen: () -> Unit,
    bodyListState: LazyListState,
    isCurrentPage: Boolean,
    adSlotRenderer: @Composable (ArticleBlock.AdSlot) -> Unit,
    stickyBannerSlot: @Composable (ArticleBlock.AdSlot?) -> Unit,
    mountStickyAdSlots: Boolean,
    pianoHeaderSlot: @Composable () -> Unit,
    onInterceptGiochiUrl: (String) -> Boolean,
    contentPadding: PaddingValues,
) {
    // contentPadding is applied first, so the column starts below the header top bar.
    Column(
        modifier = Modifier
            .padding(contentPadding)
            .fillMaxSize(),
    ) {
        // Lo slot header Piano appare solo sulla pagina corrente del pager e
        // quando il wall non è visibile.
        if (isCurrentPage && !state.wallVisible) {
            // Drawn above the sticky slot and the body; on other pager pages, or while the wall is
            // up, the column starts directly with the sticky slot.
            pianoHeaderSlot()
        }
        // Slot sticky sopra il contenuto.
        if (mountStickyAdSlots) {
            // The extraction is remembered per article leaf, so recompositions caused by other
            // state changes don't scan the blocks again; a new leaf recomputes it.
            val stickyArticleSlot = remember(state.articleLeaf) {
                extractStickyArticleAdSlot(state.articleLeaf)
            }
            // May receive null when the leaf has no top sticky slot, in which case the wrapper
            // from ArticleDetailContent draws nothing.
            stickyBannerSlot(stickyArticleSlot)
        }

        // Altezza del cluster di overlay in basso, aggiornata da
        // `ArticleBottomOverlayCluster`.
        var bottomOverlayHeight by remember {
            // Starts at 0.dp, so the body reserves no room for a banner until the cluster has
            // measured one. It is only written through onBannerInsetChanged, which reports the
            // sticky banner height or 0.dp; the podcast layer and the action bar do not feed into
            // it.
            mutableStateOf(0.dp)
        }

        // weight(1f) gives this box all the height left after the Piano header and the top sticky
        // slot. Its children stack in declaration order, so the bottom cluster is drawn over the
        // prompt overlay, which is drawn over the body.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Se il player podcast sticky è candidato visibile, si somma
            // `STICKY_PODCAST_BODY_CLEARANCE` all'inset degli overlay in basso.
            val podcastClearance =
                if (state.stickyPodcast.candidateVisible) STICKY_PODCAST_BODY_CLEARANCE else 0.dp
            // Worked example: a banner measured at 50.dp with the podcast candidate visible gives
            // 50.dp + STICKY_PODCAST_BODY_CLEARANCE; with no banner and no podcast candidate the
            // inset is 0.dp.
            val overlayInset = bottomOverlayHeight + podcastClearance
            androidx.compose.runtime.CompositionLocalProvider(
                LocalArticleBottomOverlayInset provides overlayInset,
            ) {
                // Only the body layer is inside the provider, so only it sees the inset; the
                // prompt overlay and the bottom cluster are siblings outside it.
                ArticleBodyLayer(
                    state = state,
                    onEvent = onEvent,
                    bodyListState = bodyListState,
                    isCurrentPage = isCurrentPage,
                    adSlotRenderer = adSlotRenderer,
                    onInterceptGiochiUrl = onInterceptGiochiUrl,
                )
            }
            // Overlay dei prompt dell'articolo, montato prima del cluster inferiore.
            ArticleLeafPromptOverlayLayer(
                state = state,
                onEvent = onEvent,
                onWallFailOpen = onWallFailOpen,
                isCurrentPage = isCurrentPage,
            )
            // Cluster di overlay allineato al fondo del Box.
            ArticleBottomOverlayCluster(
                state = state,
                onEvent = onEvent,
                stickyBannerSlot = stickyBannerSlot,
                mountStickyAdSlots = mountStickyAdSlots,
                onBannerInsetChanged = { bottomOverlayHeight = it },
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }
    }
}

// Bottom overlay cluster: the sticky ad banner with its spacer, the sticky podcast layer
// and the floating action bar, stacked in a column above the navigation bar.
@Composable
private fun ArticleBottomOverlayCluster(
    state: ArticleDetailState,
    onEvent: (ArticleDetailEvent) -> Unit,
    stickyBannerSlot: @Composable (ArticleBlock.AdSlot) -> Unit,
    mountStickyAdSlots: Boolean,
    onBannerInsetChanged: (Dp) -> Unit,
    modifier: Modifier = Modifier,
) {
    val articleLeaf = state.articleLeaf
    val density = LocalDensity.current
    val slot =
        remember(articleLeaf) {
            // Remembered per leaf, so the slot is extracted again only when a different leaf
            // arrives; the key and the state read inside are the same leaf.
            extractBottomStickyArticleAdSlot(state.articleLeaf)
        }
    // All three must hold: the page allows sticky ads, the leaf has a bottom sticky slot, and the
    // leaf is not rendered as a web view. Web view leaves therefore never get the bottom banner.
    val showSlot = mountStickyAdSlots && slot != null && !isWebViewLeaf(state.articleLeaf)
    // navigationBarsPadding lifts the whole stack above the system navigation bar, which the
    // Scaffold left uninset.
    Column(
        modifier = modifier.fillMaxWidth().navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (showSlot) {
            // Measured banner height in pixels. It resets to 0 whenever the slot changes, so the
            // spacer stays hidden until the new banner reports a size.
            var height by remember(slot) { mutableStateOf(0) }
            val slotHeight = height
            // A banner that has not loaded yet or collapsed to zero height gets no spacer, so no
            // empty gap is left above the podcast layer.
            val showSpacer = slotHeight > 0
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .onSizeChanged { size ->
                            height = size.height
                            // Converts the pixel height to dp for the parent; for example 150 px
                            // at density 3 becomes 50.dp. onSizeChanged fires only when the size
                            // actually changes. Only the banner height is reported, without the
                            // Spacing.sm spacer below it.
                            onBannerInsetChanged(with(density) { size.height.toDp() })
                        },
                contentAlignment = Alignment.TopStart,
            ) {
                stickyBannerSlot(slot)
            }
            if (showSpacer) {
                Spacer(modifier = Modifier.height(Spacing.sm))
            }
        } else {
            // Resets the parent inset when this branch enters composition, for example after the
            // slot disappears or ads are switched off, so the body stops reserving room for a gone
            // banner. Keyed on Unit, it runs once per entry into this branch, not on every
            // recomposition.
            LaunchedEffect(Unit) { onBannerInsetChanged(0.dp) }
        }
        // Sits between the banner and the action bar; its play and close actions map one to one
        // onto events.
        StickyPodcastLayer(
            state.stickyPodcast,
            { onEvent(ArticleDetailEvent.StickyPodcastPlayClicked) },
            { onEvent(ArticleDetailEvent.StickyPodcastCloseClicked) },
        )
        // Always the last item, so the action bar stays at the bottom of the stack, just above the
        // navigation bar.
        ArticleFloatingActionBar(state, onEvent)
    }
}

/**
 * Builds the floating action bar from the configured elements of the article structure. The
 * elements are filtered by whether this article supports the in-app text size setting, and the bar
 * is marked saved when the article id is bookmarked.
 */
@Composable
private fun ArticleFloatingActionBar(
    state: ArticleDetailState,
    onEvent: (ArticleDetailEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Combines the leaf with the feature flag, and the result decides whether the text size
    // element survives the filter below.
    val supportsInAppTextSize = supportsInAppTextSize(state.articleLeaf, featureEnabled = state.isTextSizeSettingsEnabled)
    val actionBarElements = state.articleDetailStructure.actionBarElements
    // The filter is rerun only when the configured elements or the text size support change.
    val elements = remember(actionBarElements, supportsInAppTextSize) {
        visibleActionBarElements(actionBarElements, supportsTextSize = supportsInAppTextSize)
    }
    // The uuid wins when it is not blank; a leaf with uuid "" or "  " falls back to its
    // contentUrl. With no leaf the id is null, so the bar is never shown as saved.
    val articleID = state.articleLeaf?.uuid?.takeIf(String::isNotBlank) ?: state.articleLeaf?.contentUrl
    // Depth is 2 for a nested article and 1 otherwise, and every action is disabled while the
    // paywall wall is visible.
    ArticleActionBar(
        navigationDepth = if (state.isNestedArticle) 2 else 1,
        onEvent = onEvent,
        modifier = modifier.padding(start = Spacing.md, end = Spacing.md, bottom = Spacing.md),
        isSaved = articleID != null && articleID in state.bookmarkedArticleIds,
        actionsEnabled = !state.wallVisible,
        elements = elements,
    )
}

private fun MutableState<Int>.readOverlayHeight(): Int =
    value

private fun MutableState<Int>.setOverlayHeight(value: Int) {
    this.value = value
}

// Stores the measured overlay height and reports the space it takes, including the spacing below it.
private fun MutableState<Int>.onOverlayBottomHeightChanged(
    density: Density,
    size: IntSize,
    onOverlaySpaceChanged: (Dp) -> Unit,
) {
    setOverlayHeight(size.height)
    // Worked example: a 48 px overlay at density 2 reports 24.dp + Spacing.sm, while a height of 0
    // reports exactly 0.dp with no spacing added.
    onOverlaySpaceChanged(if (size.height > 0) with(density) { size.height.toDp() } + Spacing.sm else 0.dp)
}

/**
 * Prepares what the article body needs: stable callback lambdas, the ArticleBlockCallbacks bundle,
 * the audio playing flags and an inline embed WebView cache per article. It then provides the
 * cache as a composition local around ArticleDetailArticleBody.
 */
@Composable
private fun ArticleBodyLayer(
    state: ArticleDetailState,
    onEvent: (ArticleDetailEvent) -> Unit,
    bodyListState: LazyListState,
    isCurrentPage: Boolean,
    adSlotRenderer: @Composable (ArticleBlock.AdSlot) -> Unit,
    onInterceptGiochiUrl: (String) -> Boolean
) {
    // rememberUpdatedState keeps the latest map in a state holder. Remembered lambdas below read
    // the current value at call time without being recreated on each update.
    val contentRecoStates by rememberUpdatedState(state.contentRecoStates)
    val currentPolls by rememberUpdatedState(state.polls)
    // Remembered with no keys, so one lambda instance lives for the whole composition yet always
    // looks up the latest polls map. An unknown poll id yields null.
    val pollLookup = remember { { pollId: String -> currentPolls[pollId] } }
    // rememberArticlePianoBannerHost supplies the host for this leaf and key. Wrapping it in
    // updated state lets the renderer below keep one identity while always delegating to the
    // current host.
    val pianoBannerHost by rememberUpdatedState(
        rememberArticlePianoBannerHost(
            leaf = state.articleLeaf,
            leafKey = state.contentUrl
        )
    )
    // This renderer instance is created once and passed down unchanged, so blocks that take it are
    // not handed a new lambda each time the host changes.
    val pianoBannerRenderer = remember<@Composable (ArticleBlock.PianoBanner) -> Unit> {
        { block -> pianoBannerHost.Render(block) }
    }
    val articleLeaf = state.articleLeaf
    val bodyAudioArticle = articleLeaf?.audio
    // True only when the leaf's own audio is the one loaded in playback and playback is running.
    // Loaded but paused, another audio playing, or a leaf with no audio all give false.
    val bodyAudioPlaying =
        bodyAudioArticle?.isLoadedByIdIn(state.audioPlayback) == true && state.audioPlayback.isPlaying
    // Both play handlers send PodcastPlayClicked and differ only in origin, DATE_ROW here and
    // PODCAST_BLOCK below, so the receiver can tell where playback was started.
    val onAudioPlayFromDateRow = remember(onEvent) {
        { audio: AudioArticle ->
            onEvent(
                ArticleDetailEvent.PodcastPlayClicked(
                    audio = audio,
                    origin = ArticleAudioPlayOrigin.DATE_ROW
                )
            )
            Unit
        }
    }
    val onAudioPlayFromPodcastBlock = remember(onEvent) {
        { audio: AudioArticle ->
            onEvent(
                ArticleDetailEvent.PodcastPlayClicked(
                    audio = audio,
                    origin = ArticleAudioPlayOrigin.PODCAST_BLOCK
                )
            )
            Unit
        }
    }
    // Keyed on the whole state, so a new lambda is made on every state change; it checks the given
    // audio against the playback held in that state.
    val isAudioPlaying = remember(state) {
        { audio: AudioArticle -> audio.isPlayingIn(state.audioPlayback) }
    }
    val articleLeafForDossier = state.articleLeaf
    // A plain string match on leafType; any other value, or no leaf, gives false.
    val dossierDatarooms = articleLeafForDossier?.leafType == "dataroom"
    // Gate degli embed inline: dipende da pagina corrente, wall del paywall e overlay bloccante.
    val isInlineEmbedActive = resolveBodyEmbedActive(
        isCurrentPage,
        state.wallVisible,
        state.isBlockingOverlayVisible
    )
    // These values are copied into locals so they can act as remember keys for the bundle below.
    val leafContentUrl = state.articleLeaf?.contentUrl
    val bookmarkedArticleIds = state.bookmarkedArticleIds
    val audioPlayback = state.audioPlayback
    val blockingOverlayVisible = state.isBlockingOverlayVisible
    // The bundle is rebuilt only when one of these keys changes. Content reco states and polls are
    // not keys because they are read through the updated-state holders at call time, so fresh reco
    // or poll data does not force a new bundle.
    val blockCallbacks = remember(
        leafContentUrl,
        bookmarkedArticleIds,
        isInlineEmbedActive,
        bodyAudioPlaying,
        audioPlayback,
        onEvent,
        onInterceptGiochiUrl,
        dossierDatarooms,
        blockingOverlayVisible
    ) {
        // The bookmarked id set feeds both the read-also and the content reco bookmarks, and a
        // reco module with no entry in the map falls back to Idle.
        ArticleBlockCallbacks(
            onLinkClick = { url -> onEvent(ArticleDetailEvent.LinkClicked(url)) },
            onReadAlsoClick = { url -> onEvent(ArticleDetailEvent.RelatedArticleClicked(url)) },
            onReadAlsoBookmarkClick = { id -> onEvent(ArticleDetailEvent.ReadAlsoBookmarkClicked(id)) },
            bookmarkedRelatedIds = bookmarkedArticleIds,
            isPageActive = isInlineEmbedActive,
            isBlockingOverlayVisible = blockingOverlayVisible,
            adSlotRenderer = adSlotRenderer,
            onPodcastClick = onAudioPlayFromPodcastBlock,
            isPodcastPlaying = isAudioPlaying,
            onDateRowAudioClick = onAudioPlayFromDateRow,
            isDateRowAudioPlaying = bodyAudioPlaying,
            onInterceptGiochiUrl = onInterceptGiochiUrl,
            contentRecoStateProvider = { moduleId ->
                contentRecoStates[moduleId] ?: ArticleContentRecoUiState.Idle
            },
            onContentRecoArticleClick = { recommended ->
                onEvent(ArticleDetailEvent.ContentRecoArticleClicked(recommended))
            },
            onContentRecoBookmarkClick = { id ->
                onEvent(ArticleDetailEvent.ContentRecoBookmarkClicked(id))
            },
            contentRecoBookmarkedIds = bookmarkedArticleIds,
            onVideoCarouselBookmarkClick = { itemId ->
                onEvent(ArticleDetailEvent.VideoCarouselBookmarkClicked(itemId))
            },
            pianoBannerRenderer = pianoBannerRenderer,
            isDataroomLeaf = dossierDatarooms,
            pollStateProvider = pollLookup,
            onPollEvent = onEvent
        )
    }
    // A fresh cache is created for each contentUrl, so the embeds of one article never reuse the
    // WebViews of another.
    val inlineEmbedCache = remember(state.contentUrl) { InlineEmbedWebViewCache() }
    // Keyed on the cache instance: when contentUrl changes, the old cache is disposed as it is
    // replaced. It is also disposed when this layer leaves composition.
    DisposableEffect(inlineEmbedCache) {
        onDispose { inlineEmbedCache.dispose() }
    }
    // Pushes the active flag into the cache at start and each time the flag changes, for example
    // when the page stops being current or the wall appears.
    LaunchedEffect(inlineEmbedCache, isInlineEmbedActive) {
        inlineEmbedCache.setActive(isInlineEmbedActive)
    }
    // Descendants reach the cache through LocalInlineEmbedWebViewCache rather than through a
    // parameter.
    CompositionLocalProvider(LocalInlineEmbedWebViewCache provides inlineEmbedCache) {
        ArticleDetailArticleBody(
            state = state,
            onEvent = onEvent,
            blockCallbacks = blockCallbacks,
            bodyListState = bodyListState,
            isCurrentPage = isCurrentPage,
            onAudioPlayFromDateRow = onAudioPlayFromDateRow,
            bodyAudioPlaying = bodyAudioPlaying,
            onAudioPlayFromPodcastBlock = onAudioPlayFromPodcastBlock,
            isAudioPlaying = isAudioPlaying,
            adSlotRenderer = adSlotRenderer,
            onInterceptGiochiUrl = onInterceptGiochiUrl,
            renderPianoBanner = pianoBannerRenderer,
            resolvePollState = pollLookup
        )
    }
}

// Picks the body variant for the current article state and wires its callbacks to onEvent.
@Composable
private fun ArticleDetailArticleBody(
    state: ArticleDetailState,
    onEvent: (ArticleDetailEvent) -> Unit,
    blockCallbacks: ArticleBlockCallbacks,
    bodyListState: LazyListState,
    isCurrentPage: Boolean,
    onAudioPlayFromDateRow: (AudioArticle) -> Unit,
    bodyAudioPlaying: Boolean,
    onAudioPlayFromPodcastBlock: (AudioArticle) -> Unit,
    isAudioPlaying: (AudioArticle) -> Boolean,
    adSlotRenderer: @Composable (ArticleBlock.AdSlot) -> Unit,
    onInterceptGiochiUrl: (String) -> Boolean,
    renderPianoBanner: @Composable (ArticleBlock.PianoBanner) -> Unit,
    resolvePollState: (String) -> PollUiState?,
) {
    val callbacks = blockCallbacks
    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag("article_detail_body_layer"),
        contentAlignment = Alignment.TopStart,
    ) {
        // Branches are tried in order and the first match wins. Loading hides any error, an error
        // hides the leaf, and a leaf with template "cards" goes to the cards body even when its
        // productType is "video".
        when {
            state.isLoading -> ArticleLoadingBody(
                modifier = Modifier.pageColumnPadding(),
            )
            state.error != null -> ArticleErrorBody(
                error = state.error,
                modifier = Modifier.pageColumnPadding(),
            )
            // Web view leaves load contentUrl in a WebView, and their back action is sent as
            // BackClicked.
            isWebViewLeaf(state.articleLeaf) -> ArticleWebViewBody(
                contentUrl = state.contentUrl,
                onBack = { onEvent(ArticleDetailEvent.BackClicked) },
            )
            state.articleLeaf?.template == "cards" -> CardsBodyVariant(
                leaf = state.articleLeaf,
                callbacks = callbacks,
                bodyListState = bodyListState,
                onRetry = { onEvent(ArticleDetailEvent.RetryClicked) },
                followState = state.followAuthor,
                onFollowClick = { onEvent(ArticleDetailEvent.FollowAuthorClicked) },
            )
            // isGalleryBodyLeaf and isVideoLeaf run during composition, so their warnings are
            // logged on each recomposition that reaches them.
            isGalleryBodyLeaf(state.articleLeaf) -> GalleryBodyVariant(
                leaf = requireNotNull(state.articleLeaf),
                callbacks = callbacks,
                bodyListState = bodyListState,
                onRetry = { onEvent(ArticleDetailEvent.RetryClicked) },
                followState = state.followAuthor,
                onFollowClick = { onEvent(ArticleDetailEvent.FollowAuthorClicked) },
            )
            // Only reached once isVideoLeaf found a hero video block, so the leaf is not null
            // here. The arguments are positional and must keep VideoLeafBodyVariant's parameter
            // order.
            isVideoLeaf(state.articleLeaf) -> VideoLeafBodyVariant(
                requireNotNull(state.articleLeaf),
                state.isStickyVideoDetached,
                state.wallVisible,
                isCurrentPage,
                state.isBlockingOverlayVisible,
                onEvent,
                bodyListState,
                onAudioPlayFromDateRow,
                bodyAudioPlaying,
                onAudioPlayFromPodcastBlock,
                isAudioPlaying,
                adSlotRenderer,
                onInterceptGiochiUrl,
                renderPianoBanner,
                resolvePollState,
                state.followAuthor,
                { onEvent(ArticleDetailEvent.FollowAuthorClicked) },
            )
            else -> {
                // Dataroom leaves get the dataroom red for their band, while every other kind, or
                // no leaf, uses the regular accent.
                val dataroomBandAccent =
                    if (state.articleLeaf?.dataroomKind is ArticleDataroomKind.Dataroom) {
                        MaterialTheme.extendedColors.colorRedDataroom
                    } else {
                        MaterialTheme.extendedColors.colorAccent
                    }
                // The fallback for every case the earlier branches did not claim, including
                // gallery and video leaves whose checks failed. It alone gets the opinion column
                // latest and dataroom related states from the page state.
                ArticleNativeBody(
                    articleLeaf = state.articleLeaf,
                    callbacks = callbacks,
                    bodyScrollState = bodyListState,
                    questionAnswerSignature = state.questionAnswerSignature,
                    columnLatestState = state.columnLatestState,
                    onColumnLatestArticleClick = {
                        onEvent(ArticleDetailEvent.OpinionColumnLatestArticleClicked(it))
                    },
                    onColumnLatestSeeAll = {
                        onEvent(ArticleDetailEvent.OpinionColumnLatestSeeAll)
                    },
                    dataroomBandAccent = dataroomBandAccent,
                    dataroomRelatedState = state.dataroomRelatedState,
                    onDataroomRelatedArticleClick = {
                        onEvent(ArticleDetailEvent.DataroomRelatedArticleClicked(it))
                    },
                    onDataroomRelatedSeeAll = {
                        onEvent(ArticleDetailEvent.DataroomRelatedSeeAll)
                    },
                    followAuthor = state.followAuthor,
                    onFollowAuthor = { onEvent(ArticleDetailEvent.FollowAuthorClicked) },
                    onRetry = { onEvent(ArticleDetailEvent.RetryClicked) },
                )
            }
        }
    }
}

// -----------------------------------------------------------------------------
// 2a. cards sub-shell helpers — file-private.
// The empty-cardsEntries error state lives only in the cards flow.
// -----------------------------------------------------------------------------

private val ARTICLE_DETAIL_CARDS_EMPTY_TAG = "article_detail_cards_empty"

/**
 * Renders the cards body of [leaf]. When `cardsEntries` is null or empty an
 * error state with a retry action is shown instead; when the entries hold no
 * card at all (ads only) a warning is logged and the entries are still rendered.
 */
@Composable
private fun CardsBodyVariant(
    leaf: ArticleLeaf,
    callbacks: ArticleBlockCallbacks,
    bodyListState: LazyListState,
    onRetry: () -> Unit,
    followState: FollowAuthorUiState,
    onFollowClick: () -> Unit,
) {
    val entries = leaf.cardsEntries
    // Null and empty are treated alike: both show the error state with retry and return, so
    // ArticleCardsContent is never called without entries.
    if (entries.isNullOrEmpty()) {
        // Keyed on the leaf's identity, so the warning is logged once per leaf rather than on
        // every recomposition.
        LaunchedEffect(leaf.uuid, leaf.contentUrl) {
            Log.w(
                "ArticleDetailContent",
                "Rendering CorriereErrorState \u2014 reason=CARDS_EMPTY (template=cards but ArticleLeaf.cardsEntries is null or empty). uuid=" +
                    leaf.uuid + " contentUrl=" + leaf.contentUrl + " template=" + leaf.template +
                    " productType=" + leaf.productType + " entriesNull=" + (entries == null) +
                    " entriesSize=" + (entries?.size ?: 0),
            )
        }
        CorriereErrorState(
            onRetry,
            Modifier.fillMaxSize().pageColumnPadding().testTag(ARTICLE_DETAIL_CARDS_EMPTY_TAG),
        )
        return
    }
    // Example: entries holding only ad slot entries pass the empty check but match none here, so
    // the warning is logged and the ads are still rendered below.
    if (entries.none { it is ArticleCardsEntry.Card }) {
        LaunchedEffect(leaf.uuid, leaf.contentUrl) {
            Log.w(
                "ArticleDetailContent",
                "template=cards with ad slots but zero cards \u2014 rendering ads only. uuid=" +
                    leaf.uuid + " contentUrl=" + leaf.contentUrl,
            )
        }
    }
    ArticleCardsContent(leaf, callbacks, bodyListState, followState, onFollowClick)
}

/**
 * Top-level predicate for the gallery flow, decided by
 * [it.rcs.corriere.feature.articledetail.util.isGalleryLeaf].
 *
 * When the leaf has `template="gallery"` but is not a gallery leaf, a warning is
 * logged and the caller falls back to the native body.
 */
private fun isGalleryBodyLeaf(leaf: ArticleLeaf?): Boolean {
    val galleryLeaf = isGalleryLeaf(leaf)
    // Logs only when the template claims a gallery but isGalleryLeaf rejects the leaf; a leaf with
    // any other template never logs.
    if (!galleryLeaf && leaf?.template == "gallery") {
        Log.w("ArticleDetailContent", "gallery template with no image blocks; falling back to native body")
    }
    return galleryLeaf
}

/**
 * A thin adapter that passes bodyListState on as the gallery's listState and forwards the
 * remaining arguments unchanged.
 */
@Composable
private fun GalleryBodyVariant(
    leaf: ArticleLeaf,
    callbacks: ArticleBlockCallbacks,
    bodyListState: LazyListState,
    onRetry: () -> Unit,
    followState: FollowAuthorUiState,
    onFollowClick: () -> Unit,
) {
    ArticleGalleryContent(
        leaf = leaf,
        callbacks = callbacks,
        listState = bodyListState,
        onRetry = onRetry,
        followState = followState,
        onFollowClick = onFollowClick,
    )
}

/**
 * Top-level predicate for the video flow. Returns true iff:
 *  - `leaf.productType == "video"`, AND
 *  - the body has a renderable video block.
 *
 * If `productType == "video"` but the body has no video block a warning is
 * logged and false is returned, so the caller falls back to the native body.
 */
private fun isVideoLeaf(leaf: ArticleLeaf?): Boolean {
    // A null leaf also returns here, because null?.productType is null and differs from "video",
    // so the code below always has a leaf.
    if (leaf?.productType != "video") return false
    // Only decides routing; VideoLeafBodyVariant runs the same extraction again to get the block
    // it renders.
    val hasVideoBlock = extractHeroVideoBlock(leaf) != null
    if (!hasVideoBlock) {
        Log.w(
            "ArticleDetailContent",
            "video productType with no renderable video block; falling back to native body",
        )
    }
    return hasVideoBlock
}

/**
 * Renders a video leaf: the video leaf body around the leaf's hero video,
 * or the native body when the leaf has no hero video.
 */
@Composable
private fun VideoLeafBodyVariant(
    leaf: ArticleLeaf,
    isStickyDetached: Boolean,
    wallVisible: Boolean,
    isCurrentPage: Boolean,
    isBlockingOverlayVisible: Boolean,
    onEvent: (ArticleDetailEvent) -> Unit,
    bodyListState: LazyListState,
    onDateRowAudioClick: (AudioArticle) -> Unit,
    isDateRowAudioPlaying: Boolean,
    onPodcastClick: (AudioArticle) -> Unit,
    isPodcastPlaying: (AudioArticle) -> Boolean,
    adSlotRenderer: @Composable (ArticleBlock.AdSlot) -> Unit,
    onInterceptGiochiUrl: (String) -> Boolean,
    pianoBannerRenderer: @Composable (ArticleBlock.PianoBanner) -> Unit,
    pollStateProvider: (String) -> PollUiState?,
    followState: FollowAuthorUiState,
    onFollowClick: () -> Unit,
) {
    // Remembered on the block list, so the hero is extracted again only when the blocks change.
    val hero = remember(leaf.blocks) { extractHeroVideoBlock(leaf) }
    // Same gate as the inline embed flag in ArticleBodyLayer, computed here from the explicit
    // parameters.
    val bodyEmbedActive = resolveBodyEmbedActive(isCurrentPage, wallVisible, isBlockingOverlayVisible)
    // Built here instead of reusing the caller's bundle, and narrower: no read-also bookmark
    // handler, no content reco handlers and no dataroom flag are passed. The bundle is rebuilt
    // when any listed key changes.
    val bodyBlockCallbacks =
            remember(
                leaf.contentUrl,
                onEvent,
                bodyEmbedActive,
                isBlockingOverlayVisible,
                isPodcastPlaying,
                onPodcastClick,
                onDateRowAudioClick,
                isDateRowAudioPlaying,
                onInterceptGiochiUrl,
                pianoBannerRenderer,
            ) {
                ArticleBlockCallbacks(
                    onLinkClick = { url ->
                        onEvent(ArticleDetailEvent.LinkClicked(url))
                    },
                    onReadAlsoClick = { url -> onEvent(ArticleDetailEvent.RelatedArticleClicked(url)) },
                    isPageActive = bodyEmbedActive,
                    isBlockingOverlayVisible = isBlockingOverlayVisible,
                    adSlotRenderer = adSlotRenderer,
                    onPodcastClick = onPodcastClick,
                    isPodcastPlaying = isPodcastPlaying,
                    onDateRowAudioClick = onDateRowAudioClick,
                    isDateRowAudioPlaying = isDateRowAudioPlaying,
                    onInterceptGiochiUrl = onInterceptGiochiUrl,
                    onVideoCarouselBookmarkClick = { videoId ->
                        onEvent(ArticleDetailEvent.VideoCarouselBookmarkClicked(videoId))
                    },
                    pianoBannerRenderer = pianoBannerRenderer,
                    pollStateProvider = pollStateProvider,
                    onPollEvent = onEvent,
                )
            }
    // The fallback passes Idle states and no-op handlers, so the opinion column and dataroom
    // related sections show nothing for these video leaves.
    if (hero == null) {
        // No hero video: render the standard native body so the
        // article is still readable.
        ArticleNativeBody(
            articleLeaf = leaf,
            callbacks = bodyBlockCallbacks,
            bodyScrollState = bodyListState,
            questionAnswerSignature = null,
            columnLatestState = ArticleColumnLatestUiState.Idle,
            onColumnLatestArticleClick = {},
            onColumnLatestSeeAll = {},
            dataroomBandAccent = MaterialTheme.extendedColors.colorAccent,
            dataroomRelatedState = ArticleDataroomRelatedUiState.Idle,
            onDataroomRelatedArticleClick = {},
            onDataroomRelatedSeeAll = {},
            followAuthor = followState,
            onFollowAuthor = onFollowClick,
            onRetry = remember(onEvent) { { onEvent(ArticleDetailEvent.RetryClicked) } },
        )
        return
    }
    // URL clicks are routed through `LinkClicked`.
    ArticleVideoLeafBody(
        leaf = leaf,
        heroVideo = hero,
        callbacks = bodyBlockCallbacks,
        listState = bodyListState,
        isStickyDetached = isStickyDetached,
        wallVisible = wallVisible,
        isCurrentPage = isCurrentPage,
        isBlockingOverlayVisible = isBlockingOverlayVisible,
        onStickyDetach =
            remember(onEvent) { { onEvent(ArticleDetailEvent.StickyVideoDetachToggled) } },
        followState = followState,
        onFollowClick = onFollowClick,
    )
}

/**
 * Mounts the Piano leaf prompt for the article. It derives the prompt mode and tag from the access
 * decision, covers the body while the wall is visible, and routes prompt outcomes back as events.
 */
@Composable
private fun ArticleLeafPromptOverlayLayer(
    state: ArticleDetailState,
    onEvent: (ArticleDetailEvent) -> Unit,
    onWallFailOpen: () -> Unit,
    isCurrentPage: Boolean,
) {
    // Nothing is drawn, not even the cover, until both the leaf and the access decision exist.
    val leaf = state.articleLeaf ?: return
    val decision = state.accessDecision ?: return
    val mode: LeafPromptMode
    val tag: String
    // An exhaustive when over the decision lets the two vals be assigned exactly once. A decision
    // asking for a Piano check uses PAYWALL with its own tag, and an open article uses PROMO_ONLY
    // with the tag of the leaf's price type.
    when (decision) {
        is ArticleAccessDecision.CheckPianoWithTag -> {
            mode = LeafPromptMode.PAYWALL
            tag = decision.tag
        }
        ArticleAccessDecision.Open -> {
            mode = LeafPromptMode.PROMO_ONLY
            tag = leaf.priceType.pianoTag
        }
    }

    // Drawn before the prompt box, so the cover sits under the prompt but over the article body,
    // hiding the text behind the wall.
    if (state.wallVisible) {
        // Copertura neutra sul canvas finché il wall è visibile.
        Box(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .testTag("article_detail_leaf_gate_cover"),
        )
    }

    // The item is rebuilt only when the leaf, mode, tag, contentUrl or Piano context change, so
    // unrelated recompositions hand the prompt the same item.
    val item =
        remember(
            leaf,
            mode,
            tag,
            state.contentUrl,
            state.pianoSubSection,
            state.pianoPageContext,
        ) {
            LeafPianoPromptItem(
                contentUrl = state.contentUrl,
                section = leaf.section,
                type = leaf.type,
                subSection = state.pianoSubSection,
                priceType = leaf.priceType,
                tag = tag,
                canonicalUrl = leaf.shareUrl,
                pageContext = state.pianoPageContext,
                mode = mode,
            )
        }

    // Every outcome is sent as LeafPromptOutcomeResolved with its manina type. FullAccess also
    // calls onWallFailOpen, always after the event has been sent.
    val handleOutcome =
        remember(onEvent, onWallFailOpen) {
            { outcome: LeafPianoPromptOutcome, maninaType: String ->
                onEvent(ArticleDetailEvent.LeafPromptOutcomeResolved(outcome, maninaType))
                if (outcome == LeafPianoPromptOutcome.FullAccess) {
                    onWallFailOpen()
                }
            }
        }

    // Stable dismiss handler, recreated only when onEvent changes.
    val dismissHandler =
        remember(onEvent) {
            { onEvent(ArticleDetailEvent.DismissLeafManina) }
        }

    // The container's test tag follows the outcome stored in state, so it changes only after
    // LeafPromptOutcomeResolved has been handled and the state updated.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .testTag(leafPromptTestTag(state.leafPromptOutcome)),
        contentAlignment = Alignment.TopStart,
    ) {
        // Il prompt Piano si mostra solo sulla pagina corrente e mai in modalità ispezione.
        if (isCurrentPage && !LocalInspectionMode.current) {
            // ARTICLE_FLOATING_BAR_BOTTOM_INSET is passed as the bottom inset of the wall content.
            LeafPianoPrompt(
                item = item,
                onOutcomeChanged = handleOutcome,
                onManinaDismissed = dismissHandler,
                wallContentBottomInset = ARTICLE_FLOATING_BAR_BOTTOM_INSET,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

/**
 * Maps each outcome to a test tag. FullAccess and Pending share the neutral tag, so tests cannot
 * tell them apart by tag alone.
 */
private fun leafPromptTestTag(outcome: LeafPianoPromptOutcome): String =
    when (outcome) {
        LeafPianoPromptOutcome.Wall -> "article_detail_wall_overlay"
        LeafPianoPromptOutcome.Manina -> "article_detail_manina_overlay"
        LeafPianoPromptOutcome.FullAccess,
        LeafPianoPromptOutcome.Pending,
        -> "article_detail_leaf_prompt_neutral"
    }

/**
 * Light-theme preview of the loading state; ArticleDetailArticleBody stops at its first branch and
 * shows the loading body.
 */
@Preview(showBackground = true)
@Composable
private fun ArticleDetailContentLoadingPreview() {
    CorriereTheme(false) {
        ArticleDetailContent(
            state = ArticleDetailState(isLoading = true),
            onEvent = {},
        )
    }
}

/**
 * Error preview: with no loading flag, LeafFetchFailed reaches the error branch and
 * ArticleErrorBody.
 */
@Preview
@Composable
private fun ArticleDetailContentErrorPreview() {
    CorriereTheme(darkTheme = false) {
        // No access decision is set, so the prompt overlay layer returns before drawing anything.
        ArticleDetailContent(
            state = ArticleDetailState(error = ArticleDetailError.LeafFetchFailed),
            onEvent = {},
        )
    }
}

/**
 * Preview with only a contentUrl, which reaches the last branch of ArticleDetailArticleBody, the
 * native body.
 */
@Preview
@Composable
private fun ArticleDetailContentNativePreview() {
    CorriereTheme(darkTheme = false) {
        ArticleDetailContent(
            state = ArticleDetailState(contentUrl = "https://news.example/cards/editorial.shtml"),
            onEvent = {},
        )
    }
}

/**
 * Same state shape as the native preview, rendered in the dark theme.
 */
@Preview
@Composable
private fun ArticleDetailContentDarkPreview() {
    CorriereTheme(darkTheme = true) {
        ArticleDetailContent(
            state = ArticleDetailState(contentUrl = "https://www.news.example/articolo"),
            onEvent = {},
        )
    }
}
