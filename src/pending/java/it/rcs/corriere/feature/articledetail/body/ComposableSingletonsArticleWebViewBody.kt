/*
 * Holds composable lambdas for the web view body. The RowScope lambda shows a localized back label
 * in the theme's primary color; its RowScope receiver suits row-based content such as a button
 * label. The two previews both render ArticleWebViewBody with url = null, so they show the same
 * state.
 */
package it.rcs.corriere.feature.articledetail.body

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.feature.articledetail.R

/**
 * Singleton composable lambdas used by ArticleWebViewBody.kt.
 */
internal val unavailableBackButtonText61: @Composable RowScope.() -> Unit = {
                Text(
                    text = stringResource(R.string.article_detail_webview_unavailable_back),
                    color = MaterialTheme.colorScheme.primary,
                )
            }

/**
 * Both previews pass url = null and nothing else, so they differ only by name.
 */
internal val webViewBodyPreview73: @Composable () -> Unit = {
        ArticleWebViewBody(url = null)
}

internal val webViewBodyPreview81: @Composable () -> Unit = {
                ArticleWebViewBody(url = null)
        }
