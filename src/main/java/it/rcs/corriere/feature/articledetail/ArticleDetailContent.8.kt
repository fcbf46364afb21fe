package it.rcs.corriere.feature.articledetail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.feature.articledetail.blocks.ArticleBlockCallbacks
import it.rcs.corriere.feature.articledetail.blocks.FollowAuthorUiState
import it.rcs.corriere.feature.articledetail.body.ArticleNativeBody
import it.rcs.corriere.feature.articledetail.poll.PollUiState
import it.rcs.corriere.feature.articledetail.util.extractHeroVideoBlock
import it.rcs.corriere.feature.articledetail.util.resolveBodyEmbedActive
import it.rcs.corriere.feature.articledetail.video.ArticleVideoLeafBody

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
    pollStateProvider: (String) -> PollUiState,
    followState: FollowAuthorUiState,
    onFollowClick: () -> Unit,
) {
    // Extraction reruns only when the block list changes, not on every recomposition or when other
    // leaf fields change.
    val hero = remember(leaf.blocks) { leaf.extractHeroVideoBlock() }
    if (hero == null) {
        // No hero video: render the standard native body so the
        // article is still readable.
        ArticleNativeBody(
            leaf = leaf,
            followAuthorUiState = followState,
            onFollowAuthorClick = onFollowClick,
            onRetry = remember(onEvent) { { onEvent(ArticleDetailEvent.RetryClicked) } },
        )
        return
    }
    // Recomputed on every composition and used as a key of the callbacks below, so a change in
    // page, wall or overlay visibility rebuilds them.
    val bodyEmbedActive = resolveBodyEmbedActive(isCurrentPage, wallVisible, isBlockingOverlayVisible)
    // URL clicks are routed through `LinkClicked`.
    ArticleVideoLeafBody(
        leaf = leaf,
        heroVideo = hero,
        bodyBlockCallbacks =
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
                // The callbacks are rebuilt only when one of the keys above changes.
                // adSlotRenderer and pollStateProvider are not keys, so the instances captured at
                // the last rebuild stay in use until a keyed value changes. Carousel video clicks
                // emit the same LinkClicked event as inline URL clicks, so both get identical
                // navigation handling.
                ArticleBlockCallbacks(
                    onUrlClick = { url ->
                        onEvent(ArticleDetailEvent.LinkClicked(url))
                    },
                    onVideoCarouselVideoClick = { url ->
                        onEvent(ArticleDetailEvent.LinkClicked(url))
                    },
                    bodyEmbedActive = bodyEmbedActive,
                    blockingOverlayActive = isBlockingOverlayVisible,
                    adSlotRenderer = adSlotRenderer,
                    onPodcastPlayClick = onPodcastClick,
                    isPodcastPlaying = isPodcastPlaying,
                    onDateRowAudioPlayClick = onDateRowAudioClick,
                    isDateRowAudioPlaying = isDateRowAudioPlaying,
                    onInterceptGiochiUrl = onInterceptGiochiUrl,
                    onVideoCarouselBookmarkClick = { videoId ->
                        onEvent(ArticleDetailEvent.VideoCarouselBookmarkClicked(videoId))
                    },
                    pianoBannerRenderer = pianoBannerRenderer,
                    pollStateProvider = pollStateProvider,
                    onEvent = onEvent,
                )
            },
        bodyListState = bodyListState,
        isStickyDetached = isStickyDetached,
        wallVisible = wallVisible,
        isCurrentPage = isCurrentPage,
        blockingOverlayActive = isBlockingOverlayVisible,
        onStickyDetachToggle =
            remember(onEvent) { { onEvent(ArticleDetailEvent.StickyVideoDetachToggled) } },
        followAuthorUiState = followState,
        onFollowAuthorClick = onFollowClick,
    )
}
