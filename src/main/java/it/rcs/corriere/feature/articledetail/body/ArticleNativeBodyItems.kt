/*
 * Holds composable lambdas as top-level values, so each lambda is created once and shared by every
 * use. The LazyItemScope lambdas are item content for a lazy list. One draws the live badge chip:
 * a localized label in the Live style, padded on start, top and end by Spacing.md and tagged
 * "article_live_badge" for UI tests. Four draw plain vertical spacers of fixed design-system
 * heights. The three preview lambdas all render NativeBodyPreviewContent, which drives
 * ArticleNativeBody with empty inputs.
 */
package it.rcs.corriere.feature.articledetail.body

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.core.designsystem.molecules.ArticleLabelChip
import it.rcs.corriere.core.designsystem.molecules.ArticleLabelStyle
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.feature.articledetail.R

/**
 * Singleton composable lambdas used by ArticleNativeBody.kt.
 */
internal val liveBadgeItem: @Composable LazyItemScope.() -> Unit = {
                ArticleLabelChip(
                    text = stringResource(R.string.article_live_badge),
                    style = ArticleLabelStyle.Live,
                    modifier = Modifier
                        .padding(start = Spacing.md, top = Spacing.md, end = Spacing.md)
                        .testTag("article_live_badge"),
                )
            }

/**
 * This spacer reads only Spacing tokens and takes no parameters, so its output never varies and
 * one shared instance can serve wherever it is placed.
 */
internal val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
                Spacer(Modifier.height(Spacing.lg))
            }

/**
 * This has the same Spacing.lg body as bottomSpacerItem but is a separate value, so either gap can
 * be changed without moving the other.
 */
internal val columnLatestSpacerItem: @Composable LazyItemScope.() -> Unit = {
                Spacer(Modifier.height(Spacing.lg))
            }

internal val dataroomRelatedSpacerItem: @Composable LazyItemScope.() -> Unit = {
                Spacer(Modifier.height(Spacing.lg))
            }

/**
 * The footer gap uses Spacing.xxl, the tallest spacer in this file; the other three spacers use
 * lg.
 */
internal val footerSpacerItem: @Composable LazyItemScope.() -> Unit = {
                Spacer(Modifier.height(Spacing.xxl))
            }

/**
 * All three preview values call the same helper, so they draw identical content.
 */
internal val nativeBodyPreview523: @Composable () -> Unit = {
        NativeBodyPreviewContent()
}

internal val nativeBodyPreview533: @Composable () -> Unit = {
                NativeBodyPreviewContent()
        }

internal val nativeBodyPreview541: @Composable () -> Unit = {
                NativeBodyPreviewContent()
        }

/** Preview body built from the written ArticleNativeBody signature; no sample leaf is available. */
@Composable
private fun NativeBodyPreviewContent() {
    // Every data input is null, Idle or Hidden and every callback is a no-op, so the preview
    // exercises the empty path of ArticleNativeBody. rememberLazyListState is a composable call,
    // so it has to run here inside composition and not at file level.
    ArticleNativeBody(
        articleLeaf = null,
        callbacks = it.rcs.corriere.feature.articledetail.blocks.ArticleBlockCallbacks(),
        bodyScrollState = androidx.compose.foundation.lazy.rememberLazyListState(),
        questionAnswerSignature = null,
        columnLatestState = it.rcs.corriere.feature.articledetail.opinioni.ArticleColumnLatestUiState.Idle,
        onColumnLatestArticleClick = {},
        onColumnLatestSeeAll = {},
        dataroomBandAccent = androidx.compose.ui.graphics.Color.Unspecified,
        dataroomRelatedState = it.rcs.corriere.feature.articledetail.dataroom.ArticleDataroomRelatedUiState.Idle,
        onDataroomRelatedArticleClick = {},
        onDataroomRelatedSeeAll = {},
        followAuthor = it.rcs.corriere.feature.articledetail.blocks.FollowAuthorUiState.Hidden,
        onFollowAuthor = {},
        onRetry = {},
    )
}
