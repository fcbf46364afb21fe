package it.rcs.corriere.feature.articledetail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.feature.articledetail.blocks.ArticleBlockCallbacks
import it.rcs.corriere.feature.articledetail.blocks.InlineEmbedWebViewCache
import it.rcs.corriere.feature.articledetail.blocks.LocalInlineEmbedWebViewCache
import it.rcs.corriere.feature.articledetail.blocks.rememberArticlePianoBannerHost
import it.rcs.corriere.feature.articledetail.reco.ArticleContentRecoUiState
import it.rcs.corriere.feature.articledetail.util.isLoadedByIdIn
import it.rcs.corriere.feature.articledetail.util.isPlayingIn
import it.rcs.corriere.feature.articledetail.util.resolveBodyEmbedActive

@Composable
private fun ArticleBodyLayer(
    state: ArticleDetailState,
    onEvent: (ArticleDetailEvent) -> Unit,
    bodyListState: LazyListState,
    isCurrentPage: Boolean,
    adSlotRenderer: @Composable (ArticleBlock.AdSlot) -> Unit,
    onInterceptGiochiUrl: (String) -> Boolean
) {
    // Read lazily in resolveContentRecoState, so new reco states reach the blocks without
    // rebuilding blockCallbacks.
    val contentRecoStates by rememberUpdatedState(state.contentRecoStates)
    val currentPolls by rememberUpdatedState(state.polls)
    // Remembered once but reads currentPolls, so the lookup keeps one identity while always seeing
    // the latest polls; that is why polls are not a key of blockCallbacks.
    val pollLookup = remember { { pollId: String -> currentPolls[pollId] } }
    val pianoBannerHost by rememberUpdatedState(
        rememberArticlePianoBannerHost(
            articleLeaf = state.articleLeaf,
            contentUrl = state.contentUrl
        )
    )
    // Stable renderer that delegates to the latest host through the updated state, so a new host
    // does not rebuild the callbacks.
    val pianoBannerRenderer = remember<@Composable (ArticleBlock.PianoBanner) -> Unit> {
        { block -> pianoBannerHost.Render(block) }
    }
    val articleLeaf = state.articleLeaf
    val bodyAudioArticle = articleLeaf?.audio
    // True only if the leaf's audio is the one loaded by id and playback is running; a null leaf
    // or audio gives false.
    val bodyAudioPlaying =
        bodyAudioArticle?.isLoadedByIdIn(state.audioPlayback) == true && state.audioPlayback.isPlaying
    val onAudioPlayFromDateRow = remember(onEvent) {
        { audio: AudioArticle ->
            onEvent(
                ArticleDetailEvent.PodcastPlayClicked(
                    audio = audio,
                    playOrigin = ArticleAudioPlayOrigin.DATE_ROW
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
                    playOrigin = ArticleAudioPlayOrigin.PODCAST_BLOCK
                )
            )
            Unit
        }
    }
    // Keyed on the whole state, so every state change yields a new lambda.
    val isAudioPlaying = remember(state) {
        { audio: AudioArticle -> audio.isPlayingIn(state.audioPlayback) }
    }
    val articleLeafForDossier = state.articleLeaf
    // False when articleLeaf is null; only the exact leafType "dataroom" matches.
    val dossierDatarooms = articleLeafForDossier?.leafType == "dataroom"
    // Gate degli embed inline: dipende da pagina corrente, wall del paywall e overlay bloccante.
    val isInlineEmbedActive = resolveBodyEmbedActive(
        isCurrentPage,
        state.wallVisible,
        state.isBlockingOverlayVisible
    )
    val leafContentUrl = state.articleLeaf?.contentUrl
    val bookmarkedArticleIds = state.bookmarkedArticleIds
    val audioPlayback = state.audioPlayback
    val blockingOverlayVisible = state.isBlockingOverlayVisible
    // Callbacks are rebuilt only when one of these keys changes; values read through updated state
    // are left out on purpose.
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
        ArticleBlockCallbacks(
            onLinkClick = { url -> onEvent(ArticleDetailEvent.LinkClicked(url)) },
            onPollLinkClick = { url -> onEvent(ArticleDetailEvent.LinkClicked(url)) },
            onReadAlsoBookmarkClick = { id -> onEvent(ArticleDetailEvent.ReadAlsoBookmarkClicked(id)) },
            bookmarkedItemIds = bookmarkedArticleIds,
            isInlineEmbedActive = isInlineEmbedActive,
            bottomSheetActive = blockingOverlayVisible,
            adSlotContent = adSlotRenderer,
            onAudioPlayClick = onAudioPlayFromPodcastBlock,
            isPodcastPlaying = isAudioPlaying,
            onDateRowAudioPlayClick = onAudioPlayFromDateRow,
            isDateRowAudioPlaying = bodyAudioPlaying,
            onInterceptInlineUrl = onInterceptGiochiUrl,
            resolveContentRecoState = { moduleId ->
                contentRecoStates[moduleId] ?: ArticleContentRecoUiState.Idle
            },
            onContentRecoArticleClick = { recommended ->
                onEvent(ArticleDetailEvent.ContentRecoArticleClicked(recommended))
            },
            onContentRecoBookmarkTap = { id ->
                onEvent(ArticleDetailEvent.ContentRecoBookmarkClicked(id))
            },
            videoCarouselBookmarkedItemIds = bookmarkedArticleIds,
            onVideoCarouselBookmarkTap = { itemId ->
                onEvent(ArticleDetailEvent.VideoCarouselBookmarkClicked(itemId))
            },
            renderPianoBanner = pianoBannerRenderer,
            isDossierDataroomArticle = dossierDatarooms,
            resolvePollState = pollLookup,
            onEvent = onEvent
        )
    }
    // One cache per contentUrl: a new URL creates a fresh cache, and the effect below clears the
    // replaced one.
    val inlineEmbedCache = remember(state.contentUrl) { InlineEmbedWebViewCache() }
    // Runs when the cache is replaced or this layer leaves composition, so cached embeds never
    // outlive their article.
    DisposableEffect(inlineEmbedCache) {
        onDispose { inlineEmbedCache.clear() }
    }
    // Pushes the gate into the cache after composition; it restarts whenever the cache or the gate
    // changes.
    LaunchedEffect(inlineEmbedCache, isInlineEmbedActive) {
        inlineEmbedCache.active = isInlineEmbedActive
    }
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
