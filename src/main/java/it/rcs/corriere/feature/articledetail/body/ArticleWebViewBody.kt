/*
 * Lays out a fullscreen, padded, centered column holding an explanatory message and a back button
 * that invokes onBack. Two previews render it under the light and the dark theme.
 */
package it.rcs.corriere.feature.articledetail.body

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.bodyMediumReading
import it.rcs.corriere.feature.articledetail.R
import it.rcs.corriere.feature.articledetail.blocks.withArticleMetrics

/**
 * Applied to the root column so UI tests can locate this fallback screen.
 */
const val ARTICLE_WEBVIEW_BODY_TEST_TAG: String = "article_webview_body"

/**
 * Fullscreen fallback: shows an "unavailable" message and a back button.
 * [contentUrl] is not loaded.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun ArticleWebViewBody(
    contentUrl: String,
    onBack: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, so its constraints apply before fillMaxSize
    // and the inner padding.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(Spacing.lg)
            .testTag(ARTICLE_WEBVIEW_BODY_TEST_TAG),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Uses the reading body style passed through withArticleMetrics, in the muted
        // onSurfaceVariant color.
        Text(
            text = stringResource(R.string.article_detail_webview_unavailable_message),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMediumReading.withArticleMetrics(),
        )
        // onBack defaults to an empty lambda, so without one the button does nothing, as in the
        // previews.
        TextButton(onClick = onBack) {
            Text(stringResource(R.string.article_detail_back))
        }
    }
}

/**
 * Both previews pass only a URL, so onBack keeps its empty default.
 */
@Preview(name = "ArticleWebViewBody light")
@Composable
private fun ArticleWebViewBodyLightPreview() {
    CorriereTheme(darkTheme = false) {
        ArticleWebViewBody(contentUrl = "https://news.example/article")
    }
}

@Preview(name = "ArticleWebViewBody dark")
@Composable
private fun ArticleWebViewBodyDarkPreview() {
    CorriereTheme(darkTheme = true) {
        ArticleWebViewBody(contentUrl = "https://news.example/article")
    }
}
