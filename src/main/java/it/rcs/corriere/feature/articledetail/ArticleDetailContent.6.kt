package it.rcs.corriere.feature.articledetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.domain.article.model.ArticleDataroomKind
import it.rcs.corriere.feature.articledetail.blocks.ArticleBlockCallbacks
import it.rcs.corriere.feature.articledetail.body.ArticleErrorBody
import it.rcs.corriere.feature.articledetail.body.ArticleLoadingBody
import it.rcs.corriere.feature.articledetail.body.ArticleNativeBody
import it.rcs.corriere.feature.articledetail.body.ArticleWebViewBody
import it.rcs.corriere.feature.articledetail.util.isWebViewLeaf

// Picks the body variant for the current article state and wires its callbacks to onEvent.
@Composable
fun ArticleBodyLayer(
    state: ArticleDetailState,
    onEvent: (ArticleDetailEvent) -> Unit,
    callbacks: ArticleBlockCallbacks,
    bodyScrollState: LazyListState,
    canAutoResume: Boolean,
    onCanAutoResumeChange: (Boolean) -> Unit,
    isFullscreen: Boolean,
    onFullscreenChange: (Boolean) -> Unit,
    onVideoPositionChange: (Long) -> Unit,
    playerContent: @Composable (Modifier) -> Unit,
    onMiniPlayerVisibilityChange: (Boolean) -> Unit,
    miniPlayerContent: @Composable (Modifier) -> Unit,
    onWallVisibilityChange: (Boolean) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag("article_detail_body_layer"),
        contentAlignment = Alignment.TopStart,
    ) {
        // Branches are tried top to bottom and the first match wins. Loading hides any error, an
        // error hides the leaf, and the web view check runs before the template and kind checks,
        // so a web view leaf never reaches a native variant.
        when {
            state.isLoading -> ArticleLoadingBody(
                modifier = Modifier.pageColumnPadding(),
            )
            state.error != null -> ArticleErrorBody(
                message = state.error,
                modifier = Modifier.pageColumnPadding(),
            )
            // Closing the web page is reported as a back click, so it follows the same path as the
            // back button.
            isWebViewLeaf(state.articleLeaf) -> ArticleWebViewBody(
                urlToLoad = state.contentUrl,
                onClosePage = { onEvent(ArticleDetailEvent.BackClicked) },
            )
            // With a null leaf the safe call yields null, which never equals "cards", so
            // evaluation falls through to the later checks.
            state.articleLeaf?.template == "cards" -> CardsBodyVariant(
                leaf = state.articleLeaf,
                callbacks = callbacks,
                bodyScrollState = bodyScrollState,
                onFollowRetry = { onEvent(ArticleDetailEvent.RetryClicked) },
                followAuthor = state.followAuthor,
                onFollowAuthor = { onEvent(ArticleDetailEvent.FollowAuthorClicked) },
            )
            // requireNotNull throws if the leaf is null, so this branch relies on the predicate
            // matching only a non-null leaf.
            isGalleryBodyLeaf(state.articleLeaf) -> GalleryBodyVariant(
                leaf = requireNotNull(state.articleLeaf),
                callbacks = callbacks,
                bodyScrollState = bodyScrollState,
                onRetry = { onEvent(ArticleDetailEvent.RetryClicked) },
                followAuthor = state.followAuthor,
                onFollowAuthor = { onEvent(ArticleDetailEvent.FollowAuthorClicked) },
            )
            // Arguments are positional and several are adjacent Booleans. Reordering them here or
            // in the parameter list would swap values without a compile error.
            isVideoLeaf(state.articleLeaf) -> VideoLeafBodyVariant(
                requireNotNull(state.articleLeaf),
                state.isStickyVideoDetached,
                state.wallVisible,
                canAutoResume,
                state.isBlockingOverlayVisible,
                onEvent,
                bodyScrollState,
                onCanAutoResumeChange,
                isFullscreen,
                onFullscreenChange,
                onVideoPositionChange,
                playerContent,
                onMiniPlayerVisibilityChange,
                miniPlayerContent,
                onWallVisibilityChange,
                state.followAuthor,
                { onEvent(ArticleDetailEvent.FollowAuthorClicked) },
            )
            else -> {
                // Only the Dataroom kind gets the red band. Any other kind, or a null leaf, uses
                // the regular accent.
                val dataroomBandAccent =
                    if (state.articleLeaf?.dataroomKind is ArticleDataroomKind.Dataroom) {
                        MaterialTheme.extendedColors.colorRedDataroom
                    } else {
                        MaterialTheme.extendedColors.colorAccent
                    }
                // This fallback also receives a null leaf when no earlier branch matched, so the
                // native body must cope with it.
                ArticleNativeBody(
                    articleLeaf = state.articleLeaf,
                    callbacks = callbacks,
                    bodyScrollState = bodyScrollState,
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
