/*
 * Keeps two composable lambdas as fields of one object, so each is built once. One renders
 * ArticleNonSubscriberBanner with a subscribe handler that does nothing. The other is RowScope
 * content that shows the subscribe label.
 */
package it.rcs.corriere.feature.articledetail.header

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.feature.articledetail.R
import it.rcs.corriere.feature.articledetail.blocks.withArticleMetrics

internal object `ComposableSingletons$ArticleNonSubscriberBannerKt` {
    internal val `lambda$1505147893`: @Composable () -> Unit = {
        ArticleNonSubscriberBanner(
            onSubscribeClick = {},
        )
    }

    /**
     * The RowScope receiver makes this fit as row content. The label takes the onPrimaryContainer
     * color and labelLarge adjusted by withArticleMetrics.
     */
    internal val `lambda$-20879652`: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.article_detail_subscribe_label),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.labelLarge.withArticleMetrics(),
            )
        }
}
