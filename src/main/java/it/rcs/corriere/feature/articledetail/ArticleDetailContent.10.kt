package it.rcs.corriere.feature.articledetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.CorriereTheme

@Preview
@Composable
private fun ArticleDetailContentErrorPreview() {
    // darkTheme is fixed rather than following the system setting, so this preview renders the
    // light palette on every machine.
    CorriereTheme(darkTheme = false) {
        // All callbacks are no-ops; the preview only renders the given state and ignores clicks,
        // retry and first paint.
        ArticleDetailContent(
            uiState = ArticleDetailUiState.Error("Errore di connessione"),
            onFirstPaint = {},
            onBackClick = {},
            onRetry = {},
            onBack = {},
            onRelatedArticleClick = {},
        )
    }
}

@Preview
@Composable
private fun ArticleDetailContentNativePreview() {
    CorriereTheme(darkTheme = false) {
        // Uses LONG_PREVIEW_ARTICLE_HTML, the body shared with the dark preview.
        ArticleDetailContent(
            uiState = ArticleDetailUiState.Success(
                articleId = "jelly-article-323569213",
                sourceUrl = "https://news.example/cards/editorial.shtml",
                docId = "doc-placeholder",
                title = "Il tema principale della settimana",
                bodyHtml = LONG_PREVIEW_ARTICLE_HTML,
            ),
            onFirstPaint = {},
            onBackClick = {},
            onRetry = {},
            onBack = {},
            onRelatedArticleClick = {},
        )
    }
}

@Preview
@Composable
private fun ArticleDetailContentDarkPreview() {
    // Same long body as the light Success preview, rendered with darkTheme true to show the dark
    // palette.
    CorriereTheme(darkTheme = true) {
        ArticleDetailContent(
            uiState = ArticleDetailUiState.Success(
                articleId = "jelly-article-323569213",
                sourceUrl = "https://www.news.example/articolo",
                docId = "doc-placeholder",
                title = "Articolo dark mode",
                bodyHtml = LONG_PREVIEW_ARTICLE_HTML,
            ),
            onFirstPaint = {},
            onBackClick = {},
            onRetry = {},
            onBack = {},
            onRelatedArticleClick = {},
        )
    }
}

// Space reserved at the bottom of the article for the overlay cluster; zero unless provided.
internal val LocalArticleBottomOverlayInset = compositionLocalOf { 0.dp }
