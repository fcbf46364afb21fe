/*
 * Renders the article error state as one centered message in the reading body style, with light
 * and dark previews. The text comes from a string resource and is styled by applying
 * withArticleMetrics to the theme's bodyLargeReading style.
 */
package it.rcs.corriere.feature.articledetail.body

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.bodyLargeReading
import it.rcs.corriere.feature.articledetail.ArticleDetailError
import it.rcs.corriere.feature.articledetail.R
import it.rcs.corriere.feature.articledetail.blocks.withArticleMetrics

@Composable
fun ArticleErrorBody(
    error: ArticleDetailError,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, then the box fills the available space and pads by
    // Spacing.lg, so the centered text keeps a margin from every edge.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(Spacing.lg),
        contentAlignment = Alignment.Center,
    ) {
        // onBackground keeps the message readable on whatever background the theme supplies in
        // light or dark mode.
        Text(
            text = stringResource(R.string.article_detail_error_leaf_fetch_failed),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyLargeReading.withArticleMetrics(),
        )
    }
}

@Preview(name = "Error · Light", showBackground = true)
@Composable
private fun ArticleErrorBodyLightPreview() {
    // Forcing darkTheme here makes the preview independent of the system setting.
    CorriereTheme(darkTheme = false) {
        ArticleErrorBody(error = ArticleDetailError.LeafFetchFailed)
    }
}

@Preview(name = "Error · Dark", showBackground = true)
@Composable
private fun ArticleErrorBodyDarkPreview() {
    CorriereTheme(darkTheme = true) {
        ArticleErrorBody(error = ArticleDetailError.LeafFetchFailed)
    }
}
