/*
 * Renders a section listing an opinion column's latest articles, picking its content from an
 * ArticleColumnLatestUiState supplied by the caller. The public composable may return early, then
 * draws the title and hands off to a loading row, an error row, or a list of article rows followed
 * by a "see all" row. Click callbacks are passed down unchanged: article rows report the tapped
 * RecommendedArticle, and the CTA row reports the OpinionColumn given at the top. Public test-tag
 * constants mark the section and each of its parts so UI tests can find them. Light-theme previews
 * cover the loading, error and loaded states.
 */
package it.rcs.corriere.feature.articledetail.opinioni

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.bodyMediumReading
import it.rcs.corriere.core.domain.article.model.OpinionColumn
import it.rcs.corriere.core.domain.contentreco.RecommendedArticle
import it.rcs.corriere.feature.articledetail.R
import it.rcs.corriere.feature.articledetail.blocks.withArticleMetrics

/**
 * Section listing the latest articles of an opinion column.
 *
 * Driven by an [ArticleColumnLatestUiState]. `Idle` and `Loaded` with an empty
 * `articles` list both render as nothing. Otherwise the section title is shown,
 * followed by a loading row, an error row, or the article rows separated by
 * `HorizontalDivider`s and a "see all" CTA.
 *
 * @param column the [OpinionColumn] the section belongs to; handed to
 *   [onSeeAllClick] when the CTA is tapped.
 * @param state UI state — see [ArticleColumnLatestUiState].
 * @param onArticleClick fires with the tapped article row.
 * @param onSeeAllClick fires on the "see all" row tap.
 * @param titleResId string resource used for the section title.
 */
@Composable
fun ArticleColumnLatest(
    column: OpinionColumn,
    state: ArticleColumnLatestUiState,
    onArticleClick: (RecommendedArticle) -> Unit = {},
    onSeeAllClick: (OpinionColumn) -> Unit = {},
    titleResId: Int = R.string.article_detail_column_latest_title,
    modifier: Modifier = Modifier,
) {
    // Returning before the Column is emitted means the section's vertical padding takes no space
    // at all.
    if (state == ArticleColumnLatestUiState.Idle) return
    // The smart cast exposes articles here; without this check an empty list would show the title
    // with only the CTA beneath it.
    if (state is ArticleColumnLatestUiState.Loaded && state.articles.isEmpty()) return

    // Spacing.sm separates the title from whichever body row follows it.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.md, vertical = Spacing.lg)
                .testTag(ARTICLE_COLUMN_LATEST_TEST_TAG),
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
        horizontalAlignment = Alignment.Start,
    ) {
        // The title is shown for Loading, Error and non-empty Loaded, the only states that get
        // past the early returns.
        Text(
            text = stringResource(titleResId),
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold).withArticleMetrics(),
            color = MaterialTheme.colorScheme.onBackground,
        )
        // The Idle branch is never taken, because Idle has already returned above.
        when (state) {
            ArticleColumnLatestUiState.Loading -> LoadingRow()
            ArticleColumnLatestUiState.Error -> ErrorRow()
            is ArticleColumnLatestUiState.Loaded ->
                LoadedList(
                    articles = state.articles,
                    column = column,
                    onArticleClick = onArticleClick,
                    onSeeAllClick = onSeeAllClick,
                )
            ArticleColumnLatestUiState.Idle -> Unit
        }
    }
}

/**
 * Centred placeholder text in onSurfaceVariant, with its own tag so tests can check the loading
 * state.
 */
@Composable
private fun LoadingRow() {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = Spacing.sm)
                .testTag(ARTICLE_COLUMN_LATEST_LOADING_TEST_TAG),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.article_detail_column_latest_loading),
            style = MaterialTheme.typography.bodyMedium.withArticleMetrics(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Uses the error colour and bodyMediumReading; it has no click handler, so the error row only
 * informs and offers no retry.
 */
@Composable
private fun ErrorRow() {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = Spacing.sm)
                .testTag(ARTICLE_COLUMN_LATEST_ERROR_TEST_TAG),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.article_detail_column_latest_error),
            style = MaterialTheme.typography.bodyMediumReading.withArticleMetrics(),
            color = MaterialTheme.colorScheme.error,
        )
    }
}

/**
 * Receives only a non-empty list, since empty Loaded states are filtered out by the caller.
 */
@Composable
private fun LoadedList(
    articles: List<RecommendedArticle>,
    column: OpinionColumn,
    onArticleClick: (RecommendedArticle) -> Unit,
    onSeeAllClick: (OpinionColumn) -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .testTag(ARTICLE_COLUMN_LATEST_LIST_TEST_TAG),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The index drives both the per-row test tag and the divider rule below.
        articles.forEachIndexed { index, article ->
            ArticleRow(
                index = index,
                article = article,
                onClick = onArticleClick,
            )
            // Dividers go only between rows: with three articles, lastIndex is 2, so dividers
            // follow indices 0 and 1, giving two. A single article gets none, and the CTA follows
            // the last row directly.
            if (index < articles.lastIndex) {
                HorizontalDivider(
                    thickness = Spacing.dividerThickness,
                    color = MaterialTheme.colorScheme.outlineVariant,
                )
            }
        }
        // Exactly one CTA is emitted per loaded list, after all article rows.
        SeeAllRow(column = column, onClick = onSeeAllClick)
    }
}

/**
 * Modifier order matters here: clickable comes first, so the tap area covers the whole row
 * including its padding, and the background is applied before padding so the rounded surface fills
 * the padded area too. The row tag is the prefix plus the index, for example
 * "article_column_latest_row_0".
 */
@Composable
private fun ArticleRow(
    index: Int,
    article: RecommendedArticle,
    onClick: (RecommendedArticle) -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable { onClick(article) }
                .background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = CardShape,
                ).padding(vertical = Spacing.sm)
                .testTag("$ARTICLE_COLUMN_LATEST_ROW_TEST_TAG_PREFIX$index"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // fillMaxWidth lets the title wrap across the full row width before the three-line
        // ellipsis limit applies.
        Text(
            text = article.title,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium).withArticleMetrics(),
            color = MaterialTheme.colorScheme.onBackground,
            maxLines = MAX_TITLE_LINES,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * clickable precedes padding so the vertical padding is part of the tap target; the tap hands back
 * the same column the section was built with.
 */
@Composable
private fun SeeAllRow(
    column: OpinionColumn,
    onClick: (OpinionColumn) -> Unit,
) {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable { onClick(column) }
                .padding(vertical = Spacing.sm)
                .testTag(ARTICLE_COLUMN_LATEST_CTA_TEST_TAG),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = stringResource(R.string.article_detail_column_latest_cta_read_all),
            style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold).withArticleMetrics(),
            color = MaterialTheme.colorScheme.primary,
        )
    }
}

/**
 * Maximum visible lines per row title; longer titles are truncated with an ellipsis.
 */
private const val MAX_TITLE_LINES = 3

/**
 * Rounded shape used only for the surface background of article rows.
 */
private val CardShape = RoundedCornerShape(8.dp)

/**
 * Public so UI tests can locate the section; the row prefix is combined with a zero-based index in
 * ArticleRow.
 */
const val ARTICLE_COLUMN_LATEST_TEST_TAG = "article_column_latest"
const val ARTICLE_COLUMN_LATEST_LIST_TEST_TAG = "article_column_latest_list"
const val ARTICLE_COLUMN_LATEST_ROW_TEST_TAG_PREFIX = "article_column_latest_row_"
const val ARTICLE_COLUMN_LATEST_CTA_TEST_TAG = "article_column_latest_cta"
const val ARTICLE_COLUMN_LATEST_LOADING_TEST_TAG = "article_column_latest_loading"
const val ARTICLE_COLUMN_LATEST_ERROR_TEST_TAG = "article_column_latest_error"

/**
 * Shows three rows, so two dividers, then the CTA; OpinionColumn.entries shows the column type is
 * an enum, and its first entry is used.
 */
@Preview(name = "ArticleColumnLatest — loaded", showBackground = true)
@Composable
private fun ArticleColumnLatestLoadedPreview() {
    CorriereTheme(false) {
        ArticleColumnLatest(
            column = OpinionColumn.entries.first(),
            state =
                ArticleColumnLatestUiState.Loaded(
                    listOf(
                        sampleArticle("Primo articolo della rubrica"),
                        sampleArticle("Secondo articolo della rubrica"),
                        sampleArticle("Terzo articolo della rubrica"),
                    ),
                ),
        )
    }
}

/**
 * Renders the title plus the centred loading text, with no list or CTA.
 */
@Preview(name = "ArticleColumnLatest — loading", showBackground = true)
@Composable
private fun ArticleColumnLatestLoadingPreview() {
    CorriereTheme(false) {
        ArticleColumnLatest(
            column = OpinionColumn.entries.first(),
            state = ArticleColumnLatestUiState.Loading,
        )
    }
}

/**
 * Renders the title plus the error text in the error colour.
 */
@Preview(name = "ArticleColumnLatest — error", showBackground = true)
@Composable
private fun ArticleColumnLatestErrorPreview() {
    CorriereTheme(false) {
        ArticleColumnLatest(
            column = OpinionColumn.entries.first(),
            state = ArticleColumnLatestUiState.Error,
        )
    }
}

/**
 * A single article with the last enum entry, so no divider appears between the row and the CTA.
 */
@Preview(name = "ArticleColumnLatest — populated", showBackground = true)
@Composable
private fun ArticleColumnLatestRelatedPreview() {
    CorriereTheme(false) {
        ArticleColumnLatest(
            column = OpinionColumn.entries.last(),
            state =
                ArticleColumnLatestUiState.Loaded(
                    listOf(sampleArticle("Un articolo correlato")),
                ),
        )
    }
}

/**
 * Builds preview-only data in which only the title varies; description and dominant image are left
 * null.
 */
private fun sampleArticle(title: String): RecommendedArticle =
    RecommendedArticle(
        title = title,
        url = "https://www.news.example/opinioni/column/sample.shtml",
        clickUrl = "https://example.cxense.com/click",
        description = null,
        dominantImageUrl = null,
    )
