package it.rcs.corriere.feature.articledetail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.common.adv.LocalAdContext
import it.rcs.corriere.core.domain.article.model.ArticleBlock

private const val DATAROOM_LEAF_TYPE = "dataroom"
private const val NESTED_ARTICLE_NAVIGATION_DEPTH = 2
private const val PREVIEW_CONTENT_URL = "https://www.news.example/cronache/24_maggio_12/articolo.json"
private const val ROOT_ARTICLE_NAVIGATION_DEPTH = 1
private const val TAG = "ArticleDetailContent"

/**
 * Extra bottom inset taken up by overlays drawn above the article body.
 */
val LocalArticleBottomOverlayInset: ProvidableCompositionLocal<Dp> = compositionLocalOf { 0.dp }

private val ARTICLE_ACTION_BAR_BASE_INSET = 96.dp
private val ARTICLE_WALL_EXTRA_BREATHING_ROOM = 10.dp
/**
 * 96.dp of action bar plus 10.dp of extra room gives 106.dp.
 */
val ARTICLE_FLOATING_BAR_BOTTOM_INSET = ARTICLE_ACTION_BAR_BASE_INSET + ARTICLE_WALL_EXTRA_BREATHING_ROOM

/**
 * Returns [base] plus the inset provided through [LocalArticleBottomOverlayInset].
 */
@Composable
fun articleBodyBottomInset(base: Dp): Dp = base + LocalArticleBottomOverlayInset.current

/**
 * Renders one article page and decides, from isAdSlotHostPage and the wall visibility, whether its
 * inline and sticky ad slots may mount. Inline slots are gated inside a wrapper renderer rather
 * than removed from the list.
 */
@Composable
fun ArticleDetailContent(
    state: ArticleDetailState,
    onEvent: (ArticleDetailEvent) -> Unit = {},
    onWallFailOpen: () -> Unit = {},
    /**
     * Lazy-list state of the article body. Defaults to a state created with
     * [androidx.compose.foundation.lazy.rememberLazyListState].
     */
    bodyListState: LazyListState = rememberLazyListState(),
    /**
     * True when this page is the one being read.
     */
    isCurrentPage: Boolean = true,
    /**
     * Builds the composable for an inline [it.rcs.corriere.core.domain.article.model.ArticleBlock.AdSlot].
     *
     * Invoked only when [shouldMountInlineAdSlots] allows it for [isAdSlotHostPage] and
     * [ArticleDetailState.wallVisible].
     */
    adSlotRenderer: @Composable (ArticleBlock.AdSlot) -> Unit = {},
    /**
     * Builds the sticky banner slot. Mounted only when [shouldMountStickyAdSlot] allows it for
     * [isAdSlotHostPage] and [ArticleDetailState.wallVisible].
     */
    stickyBannerSlot: @Composable (ArticleBlock.AdSlot) -> Unit = {},
    pianoHeaderSlot: @Composable () -> Unit = {},
    onInterceptGiochiUrl: (String) -> Boolean = { false },
    /**
     * True while this page hosts the ad slots.
     */
    isAdSlotHostPage: Boolean = true,
    modifier: Modifier = Modifier
) {
    // The same result is passed on as canShowAdsOnPage, so the sticky banner and the page's ad
    // permission always agree.
    val shouldMountStickyAdSlot = shouldMountStickyAdSlot(isAdSlotHostPage, state.wallVisible)
    // The remember below is keyed on this flag because its lambda captures the value; without the
    // key it would keep the first value seen and ignore later wall or host-page changes.
    val shouldMountInlineAdSlots = shouldMountInlineAdSlots(isAdSlotHostPage, state.wallVisible)
    // Inline ad slots stay in the tree but render nothing while they must not be mounted.
    val inlineAdSlotRenderer = remember<@Composable (ArticleBlock.AdSlot) -> Unit>(
        adSlotRenderer,
        shouldMountInlineAdSlots
    ) {
        { adSlot ->
            if (shouldMountInlineAdSlots) {
                adSlotRenderer(adSlot)
            }
        }
    }
    // Everything composed inside, including both ad slot renderers, reads this article's ad
    // context rather than an outer one.
    CompositionLocalProvider(LocalAdContext provides state.adContext) {
        ArticleDetailContent(
            modifier = modifier,
            state = state,
            onEvent = onEvent,
            onWallFailOpen = onWallFailOpen,
            bodyListState = bodyListState,
            isCurrentPage = isCurrentPage,
            adSlotRenderer = inlineAdSlotRenderer,
            stickyBannerSlot = stickyBannerSlot,
            canShowAdsOnPage = shouldMountStickyAdSlot,
            pianoHeaderSlot = pianoHeaderSlot,
            onInterceptGiochiUrl = onInterceptGiochiUrl,
        )
    }
}
