/*
 * Picks the composable that draws each ArticleBlock variant and hands it the block's own data plus
 * the hooks and flags held in ArticleBlockCallbacks. Data goes down from the block into the
 * block-specific composable, and user actions come back up through callbacks the caller owns, such
 * as link clicks, bookmarks, podcast play and poll events. Shared state is read from callbacks on
 * every recomposition: bookmarked ids, whether the page is active, overlay visibility, and poll
 * and content-reco state. The caller's modifier reaches every branch except the delegated
 * banner/ad renderers and the Unknown spacer.
 */
package it.rcs.corriere.feature.articledetail.blocks

import android.util.Log

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import it.rcs.corriere.core.designsystem.components.poll.PollCardActions
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.feature.articledetail.ArticleDetailEvent
import it.rcs.corriere.feature.articledetail.carousel.ArticleCarousel
import it.rcs.corriere.feature.articledetail.opinioni.ArticleSuggestedList
import it.rcs.corriere.feature.articledetail.reco.ArticleContentRecoBox

/**
 * Log tag, used only by the warning in the Unknown branch.
 */
private const val TAG = "ArticleBlockRenderer"

/**
 * Renderer single-source per i [ArticleBlock]. Dispatcher sul sealed class: ogni type risolve
 * il proprio composable, niente stringhe nei percorsi del composition.
 *
 *  - [ArticleBlock.PianoBanner] e [ArticleBlock.AdSlot] sono delegati ai renderer forniti
 *    in [ArticleBlockCallbacks].
 *  - [ArticleBlock.Unknown] viene saltato con un log e uno Spacer.
 *  - Il `linkColor` si propaga al block rich-text.
 */
@Composable
fun ArticleBlockRenderer(
    block: ArticleBlock,
    callbacks: ArticleBlockCallbacks = ArticleBlockCallbacks(),
    linkColor: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
) {
    // Because the subject is a sealed type, this when must cover every subtype, so adding a new
    // ArticleBlock fails to compile until it gets a branch here. Several kinds share one handler:
    // ReadAlso, InlineCard, Infographic and Gallery all route clicks to onReadAlsoClick, and
    // SuggestedAuthorList and CarouselArticle send both header and item clicks to onLinkClick. For
    // InlineCard, a null or blank uuid always counts as not bookmarked. For example, uuid "  "
    // gives false, and uuid "a1" gives true only when "a1" is in bookmarkedRelatedIds.
    when (block) {
        is ArticleBlock.TextHtml -> ArticleRichTextBlock(
            html = block.html,
            onLinkClick = callbacks.onLinkClick,
            linkColor = linkColor,
            modifier = modifier,
        )
        is ArticleBlock.Image -> ArticleImageBlock(
            url = block.url,
            caption = block.caption,
            position = block.position,
            onTap = callbacks.onImageClick,
            modifier = modifier,
        )
        is ArticleBlock.Video -> ArticleVideoEmbedPreview(
            url = block.url,
            title = block.title,
            author = block.author,
            contentUrl = block.contentUrl,
            format = block.format,
            isActive = callbacks.isPageActive,
            isBlockingOverlayVisible = callbacks.isBlockingOverlayVisible,
            onInterceptGiochiUrl = callbacks.onInterceptGiochiUrl,
            onLinkClick = callbacks.onLinkClick,
            chromeless = callbacks.isDataroomLeaf,
            modifier = modifier,
        )
        is ArticleBlock.IframeEmbed -> ArticleIframeEmbed(
            html = block.html,
            url = block.url,
            position = block.position,
            isActive = callbacks.isPageActive,
            isBlockingOverlayVisible = callbacks.isBlockingOverlayVisible,
            onInterceptGiochiUrl = callbacks.onInterceptGiochiUrl,
            modifier = modifier,
        )
        is ArticleBlock.DataroomInfographic -> ArticleDataroomInfographicEmbed(
            url = block.url,
            position = block.position,
            isActive = callbacks.isPageActive,
            onLinkClicked = callbacks.onLinkClick,
            modifier = modifier,
        )
        is ArticleBlock.HtmlEmbed -> ArticleHtmlEmbed(
            widgetUrl = block.widgetUrl,
            position = block.position,
            isActive = callbacks.isPageActive,
            onLinkClicked = callbacks.onLinkClick,
            modifier = modifier,
        )
        is ArticleBlock.ReadAlso -> ArticleReadAlso(
            block = block,
            bookmarkedIds = callbacks.bookmarkedRelatedIds,
            onItemClick = callbacks.onReadAlsoClick,
            onBookmarkClick = callbacks.onReadAlsoBookmarkClick,
            modifier = modifier,
        )
        is ArticleBlock.InlineCard -> ArticleInlineCard(
            block = block,
            isBookmarked = block.uuid?.takeIf { it.isNotBlank() }?.let { it in callbacks.bookmarkedRelatedIds } ?: false,
            onClick = callbacks.onReadAlsoClick,
            onBookmarkClick = callbacks.onReadAlsoBookmarkClick,
            modifier = modifier,
        )
        is ArticleBlock.Infographic -> ArticleInfographic(
            block = block,
            onClick = callbacks.onReadAlsoClick,
            modifier = modifier,
        )
        is ArticleBlock.Gallery -> ArticleGallery(
            block = block,
            onClick = callbacks.onReadAlsoClick,
            modifier = modifier,
        )
        is ArticleBlock.PianoBoxSlot -> ArticlePianoBoxSlot(
            block,
            modifier = modifier,
        )
        is ArticleBlock.PianoBanner -> callbacks.pianoBannerRenderer(block)
        is ArticleBlock.AdSlot -> callbacks.adSlotRenderer(block)
        is ArticleBlock.Podcast -> ArticlePodcastBlock(
            article = block.audio,
            onPlayClick = { callbacks.onPodcastClick(block.audio) },
            isPlaying = callbacks.isPodcastPlaying(block.audio),
            modifier = modifier,
        )
        is ArticleBlock.ContentReco -> ArticleContentRecoBox(
            block = block,
            state = callbacks.contentRecoStateProvider(block.moduleId),
            onArticleClick = callbacks.onContentRecoArticleClick,
            onBookmarkClick = callbacks.onContentRecoBookmarkClick,
            bookmarkedIds = callbacks.contentRecoBookmarkedIds,
            modifier = modifier,
        )
        is ArticleBlock.SuggestedAuthorList -> ArticleSuggestedList(
            block = block,
            onItemClick = callbacks.onLinkClick,
            onHeaderClick = callbacks.onLinkClick,
            modifier = modifier,
        )
        is ArticleBlock.CarouselArticle -> ArticleCarousel(
            block = block,
            onHeaderClick = callbacks.onLinkClick,
            onItemClick = callbacks.onLinkClick,
            modifier = modifier,
        )
        is ArticleBlock.VideoCarousel -> ArticleVideoCarouselBlock(
            block = block,
            callbacks = callbacks,
            modifier = modifier,
        )
        is ArticleBlock.Poll -> {
            // Keyed on the event handler and the poll id, so the same PollCardActions instance
            // survives recompositions while both stay the same. If either changes, the lambdas are
            // rebuilt, so they never send events with a stale poll id or to an old handler.
            val actions = remember(callbacks.onPollEvent, block.content.id) {
                // Each action wraps one ArticleDetailEvent type around this poll's id. Only the
                // option click adds the chosen optionId, so the handler can tell which choice was
                // tapped.
                PollCardActions(
                    onOptionClick = { optionId -> callbacks.onPollEvent(ArticleDetailEvent.PollOptionClicked(block.content.id, optionId)) },
                    onVoteClick = { callbacks.onPollEvent(ArticleDetailEvent.PollVoteClicked(block.content.id)) },
                    onResultsClick = { callbacks.onPollEvent(ArticleDetailEvent.PollResultsClicked(block.content.id)) },
                    onBackToVoteClick = { callbacks.onPollEvent(ArticleDetailEvent.PollBackToVoteClicked(block.content.id)) },
                )
            }
            // The state is looked up by poll id on every recomposition and is not remembered. New
            // poll state therefore reaches the block right away, while the remembered actions
            // above stay the same.
            ArticlePollBlock(
                content = block.content,
                state = callbacks.pollStateProvider(block.content.id),
                actions = actions,
                modifier = modifier,
            )
        }
        is ArticleBlock.Unknown -> {
            // Blocco non riconosciuto: si logga e si lascia solo un piccolo spazio.
            Log.w(TAG, "Skipping Unknown block at pos=${block.position}")
            // Uses a fresh Modifier instead of the caller's modifier, so padding or sizing the
            // caller passes is not applied here. The gap is always Spacing.xs high, whatever block
            // kind was unknown.
            Spacer(modifier = Modifier.height(Spacing.xs))
        }
    }
}
