/*
 * Lays out a native article as one LazyColumn in a fixed order: the dataroom header, the live
 * badge, the editorial header, the body blocks, the footer meta, the column-latest band, the
 * dataroom-related band, the recommendations and a final spacer. Blocks are split once per leaf
 * into recommendations and body blocks. The remembered content lambdas render items by index. Item
 * keys mix index and position, so they stay unique.
 */
package it.rcs.corriere.feature.articledetail.body

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import it.rcs.corriere.core.data.article.QuestionAnswerSignature
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.contentreco.RecommendedArticle
import it.rcs.corriere.feature.articledetail.blocks.ArticleBlockCallbacks
import it.rcs.corriere.feature.articledetail.blocks.FollowAuthorUiState
import it.rcs.corriere.feature.articledetail.dataroom.ArticleDataroomHeader
import it.rcs.corriere.feature.articledetail.dataroom.ArticleDataroomRelated
import it.rcs.corriere.feature.articledetail.dataroom.ArticleDataroomRelatedUiState
import it.rcs.corriere.feature.articledetail.opinioni.ArticleColumnLatest
import it.rcs.corriere.feature.articledetail.opinioni.ArticleColumnLatestUiState
import it.rcs.corriere.feature.articledetail.util.liveUpdateStartFlags

/** Template of live ("minuto per minuto") articles. */
private const val LIVE_TEMPLATE = "mam"

/**
 * Native article body: the editorial header band, the body blocks (as live updates for live
 * articles), the footer date, then the column's latest pieces (opinion columns), the dataroom
 * related articles and the content recommendations. A null leaf shows the loading skeleton.
 */
@Composable
fun ArticleNativeBody(
    articleLeaf: ArticleLeaf?,
    callbacks: ArticleBlockCallbacks,
    bodyScrollState: LazyListState,
    questionAnswerSignature: QuestionAnswerSignature?,
    columnLatestState: ArticleColumnLatestUiState,
    onColumnLatestArticleClick: (RecommendedArticle) -> Unit,
    onColumnLatestSeeAll: () -> Unit,
    dataroomBandAccent: Color,
    dataroomRelatedState: ArticleDataroomRelatedUiState,
    onDataroomRelatedArticleClick: (RecommendedArticle) -> Unit,
    onDataroomRelatedSeeAll: () -> Unit,
    followAuthor: FollowAuthorUiState,
    onFollowAuthor: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The skeleton replaces the whole list, and none of the state below is remembered until a leaf
    // arrives.
    if (articleLeaf == null) {
        ArticleLoadingBody(modifier = modifier)
        return
    }
    val leaf: ArticleLeaf = articleLeaf
    // An exact, case-sensitive match on the template string.
    val isLive = leaf.template == LIVE_TEMPLATE

    // The infografica hero already shows the first image block, so it is not repeated in the body.
    // Recommendations are listed after the footer, the other blocks in order before it.
    val (recos, bodyBlocks) = remember(leaf) {
        // When the hero uses the first block, that block is dropped. Five blocks give four body
        // candidates, and the first no longer has index 0.
        val blocks = if (infograficaUsesFirstBlockAsHero(leaf)) leaf.blocks.drop(1) else leaf.blocks
        // The split keeps the order inside each group. For example, [Text, ContentReco, Image]
        // gives recos [ContentReco] and body [Text, Image].
        val recoBlocks = blocks.filterIsInstance<ArticleBlock.ContentReco>()
        recoBlocks to blocks.filterNot { it is ArticleBlock.ContentReco }
    }
    // Non-live articles get an empty flag list, so the block content receives no divider
    // information.
    val liveDividerFlags = remember(bodyBlocks, isLive) {
        if (isLive) liveUpdateStartFlags(bodyBlocks) else emptyList()
    }
    // The content lambda is rebuilt only when one of these keys changes. A new callbacks object or
    // accent color rebuilds it even for the same blocks.
    val blockContent = remember(bodyBlocks, isLive, liveDividerFlags, callbacks, dataroomBandAccent) {
        ArticleNativeBodyBlockContent(bodyBlocks, isLive, liveDividerFlags, callbacks, dataroomBandAccent)
    }
    val recoContent = remember(recos, callbacks, dataroomBandAccent) {
        ArticleNativeBodyRecoContent(recos, callbacks, dataroomBandAccent)
    }

    LazyColumn(
        state = bodyScrollState,
        modifier = modifier
            .fillMaxSize()
            .testTag("article_native_body"),
    ) {
        // dataroomKind controls both the header here and the related band near the end, so the two
        // appear together or not at all.
        leaf.dataroomKind?.let { kind ->
            item(key = HeaderItemKey.DATAROOM_HEADER) { ArticleDataroomHeader(kind = kind) }
            item(key = HeaderItemKey.DATAROOM_HEADER_SPACER) { Spacer(Modifier.height(Spacing.lg)) }
        }
        if (isLive) {
            item(key = HeaderItemKey.LIVE_BADGE, content = liveBadgeItem)
        }
        editorialHeaderItems(
            leaf = leaf,
            questionAnswerSignature = questionAnswerSignature,
            followState = followAuthor,
            onFollowClick = onFollowAuthor,
            onAudioPlayClick = callbacks.onDateRowAudioClick,
            isAudioPlaying = callbacks.isDateRowAudioPlaying,
        )
        item(key = HeaderItemKey.BOTTOM_SPACER, content = bottomSpacerItem)

        // The key joins index and position, so blocks that share a position still get distinct
        // keys: index 2 at position 5 gives "block_2_5".
        items(
            count = bodyBlocks.size,
            key = ArticleNativeBodyBlockKey({ index, block -> "block_${index}_${block.position}" }, bodyBlocks),
            contentType = ArticleNativeBodyBlockType(bodyBlocks),
        ) { index -> blockContent(this, index) }

        articleFooterMetaItem(leaf)

        // The column band appears only when the leaf has an opinion column. Its spacer comes
        // first.
        leaf.opinionColumn?.let { column ->
            item(key = HeaderItemKey.COLUMN_LATEST_SPACER, content = columnLatestSpacerItem)
            item(key = HeaderItemKey.COLUMN_LATEST) {
                ArticleColumnLatest(
                    column = column,
                    state = columnLatestState,
                    onArticleClick = onColumnLatestArticleClick,
                    onSeeAllClick = { onColumnLatestSeeAll() },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
        leaf.dataroomKind?.let { kind ->
            item(key = HeaderItemKey.DATAROOM_RELATED_SPACER, content = dataroomRelatedSpacerItem)
            item(key = HeaderItemKey.DATAROOM_RELATED) {
                ArticleDataroomRelated(
                    kind = kind,
                    state = dataroomRelatedState,
                    onArticleClick = onDataroomRelatedArticleClick,
                    onSeeAllClick = onDataroomRelatedSeeAll,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }

        // Recommendations use the same index-and-position keys as blocks, but with a "reco_"
        // prefix, so the two kinds never collide.
        items(
            count = recos.size,
            key = ArticleNativeBodyRecoKey({ index, reco -> "reco_${index}_${reco.position}" }, recos),
            contentType = ArticleNativeBodyRecoType(recos),
        ) { index -> recoContent(this, index) }

        // The last item in the list, added after the recommendations whether or not there are any.
        item(key = HeaderItemKey.FOOTER_SPACER, content = footerSpacerItem)
    }
}
