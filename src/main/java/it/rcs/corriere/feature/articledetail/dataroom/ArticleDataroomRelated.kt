/*
 * Renders a block listing related articles under an article detail, driven by a UI state and by
 * the kind of article being read. The public composable first drops the states that draw nothing.
 * Otherwise it draws a title chosen from the kind, then hands off to a loading row, an error row
 * or the article list. The list draws one clickable row per article, puts dividers between rows
 * and, for series lessons, appends a see-all row. Clicks are only forwarded upward through the two
 * callbacks; no state is held here.
 */
package it.rcs.corriere.feature.articledetail.dataroom

import androidx.annotation.StringRes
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
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.bodyMediumReading
import it.rcs.corriere.core.domain.article.model.ArticleDataroomKind
import it.rcs.corriere.core.domain.contentreco.RecommendedArticle
import it.rcs.corriere.feature.articledetail.R
import it.rcs.corriere.feature.articledetail.blocks.withArticleMetrics

/**
 * Corner shape used only to paint each article row's surface background; it draws the shape but
 * does not clip the row's content.
 */
private val CardShape = RoundedCornerShape(8.dp)

/**
 * Long titles are cut at this many lines and end with an ellipsis.
 */
private const val MAX_TITLE_LINES = 3

/** Tag usati dai test UI per individuare le parti del blocco. */
const val ARTICLE_DATAROOM_RELATED_TEST_TAG = "article_dataroom_related"
const val ARTICLE_DATAROOM_RELATED_LIST_TEST_TAG = "article_dataroom_related_list"
/**
 * Each row's tag is this prefix plus the row's zero-based index, so the second article is found
 * under the prefix followed by 1.
 */
const val ARTICLE_DATAROOM_RELATED_ROW_TEST_TAG_PREFIX = "article_dataroom_related_row_"
const val ARTICLE_DATAROOM_RELATED_CTA_TEST_TAG = "article_dataroom_related_cta"
const val ARTICLE_DATAROOM_RELATED_LOADING_TEST_TAG = "article_dataroom_related_loading"
const val ARTICLE_DATAROOM_RELATED_ERROR_TEST_TAG = "article_dataroom_related_error"

/**
 * Blocco presentazionale dell'elenco "altri articoli del dataroom" /
 * "altri articoli della serie". Traduce [state] (di
 * [ArticleDataroomRelatedUiState]) in testo ed emette i callback di click.
 *
 *  - [ArticleDataroomRelatedUiState.Loading] mostra un segnaposto di caricamento.
 *  - [ArticleDataroomRelatedUiState.Loaded] disegna l'elenco; per le varianti
 *     SeriesLesson aggiunge in fondo la CTA per vedere tutti gli articoli
 *     della serie, assente per la variante Dataroom.
 *  - [ArticleDataroomRelatedUiState.Error] mostra un messaggio di errore.
 *  - [ArticleDataroomRelatedUiState.Idle] e un elenco vuoto non disegnano nulla.
 */
@Composable
fun ArticleDataroomRelated(
  kind: ArticleDataroomKind,
  state: ArticleDataroomRelatedUiState,
  onArticleClick: (RecommendedArticle) -> Unit = {},
  onSeeAllClick: () -> Unit = {},
  modifier: Modifier = Modifier,
) {
  // Idle returns before the Column is composed, so no padding or title takes up space.
  if (state == ArticleDataroomRelatedUiState.Idle) return
  // An empty loaded list also draws nothing, not even the header; Loading and Error still get the
  // title above their message.
  if (state is ArticleDataroomRelatedUiState.Loaded && state.articles.isEmpty()) return

  Column(
    modifier = modifier
      .fillMaxWidth()
      .padding(horizontal = Spacing.md, vertical = Spacing.lg)
      .testTag(ARTICLE_DATAROOM_RELATED_TEST_TAG),
    verticalArrangement = Arrangement.spacedBy(Spacing.sm),
  ) {
    // The title depends only on the kind, so it stays the same across the loading, error and
    // loaded states.
    Text(
      text = stringResource(kind.relatedTitleResId()),
      style = MaterialTheme.typography.titleMedium.copy(
        fontWeight = FontWeight.SemiBold,
      ).withArticleMetrics(),
      color = MaterialTheme.colorScheme.onBackground,
    )
    when (state) {
      ArticleDataroomRelatedUiState.Loading -> LoadingRow()
      ArticleDataroomRelatedUiState.Error -> ErrorRow()
      is ArticleDataroomRelatedUiState.Loaded -> LoadedList(
        articles = state.articles,
        showSeeAll = kind is ArticleDataroomKind.SeriesLesson,
        onArticleClick = onArticleClick,
        onSeeAllClick = onSeeAllClick,
      )
      // Idle has already returned above, so this branch draws nothing.
      ArticleDataroomRelatedUiState.Idle -> Unit
    }
  }
}

/**
 * Dataroom with two loaded articles: two rows, one divider and no see-all row.
 */
@Preview
@Composable
private fun ArticleDataroomRelatedDataroomPreview() {
  CorriereTheme(false) {
    ArticleDataroomRelated(
      kind = ArticleDataroomKind.Dataroom,
      state = ArticleDataroomRelatedUiState.Loaded(
        articles = listOf(
          sampleArticle("Giro d'Italia 2024: le tappe chiave"),
          sampleArticle("Tutti i perché della vittoria di Pogačar"),
        ),
      ),
      modifier = Modifier.background(MaterialTheme.colorScheme.background),
    )
  }
}

/**
 * SeriesLesson with a null series name and three articles: three rows, two dividers, then the
 * see-all row.
 */
@Preview
@Composable
private fun ArticleDataroomRelatedSeriesPreview() {
  CorriereTheme(false) {
    ArticleDataroomRelated(
      kind = ArticleDataroomKind.SeriesLesson(
        seriesSlug = "dataroom_tech_giro_2024",
        seriesName = null,
      ),
      state = ArticleDataroomRelatedUiState.Loaded(
        articles = listOf(
          sampleArticle("Giro d'Italia 2024: le tappe chiave"),
          sampleArticle("Tutti i perché della vittoria di Pogačar"),
          sampleArticle("Il Giro è il momento dei giovani"),
        ),
      ),
      modifier = Modifier.background(MaterialTheme.colorScheme.background),
    )
  }
}

/**
 * Shows the title with the loading text below it.
 */
@Preview
@Composable
private fun ArticleDataroomRelatedLoadingPreview() {
  CorriereTheme(false) {
    ArticleDataroomRelated(
      kind = ArticleDataroomKind.Dataroom,
      state = ArticleDataroomRelatedUiState.Loading,
      modifier = Modifier.background(MaterialTheme.colorScheme.background),
    )
  }
}

/**
 * Shows the title with the error message below it.
 */
@Preview
@Composable
private fun ArticleDataroomRelatedErrorPreview() {
  CorriereTheme(false) {
    ArticleDataroomRelated(
      kind = ArticleDataroomKind.Dataroom,
      state = ArticleDataroomRelatedUiState.Error,
      modifier = Modifier.background(MaterialTheme.colorScheme.background),
    )
  }
}

@Composable
private fun LoadingRow() {
  // The loading placeholder is a centered text string, not a progress indicator, and it has a test
  // tag so UI tests can check for it.
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .padding(vertical = Spacing.sm)
      .testTag(ARTICLE_DATAROOM_RELATED_LOADING_TEST_TAG),
    contentAlignment = Alignment.Center,
  ) {
    Text(
      text = stringResource(R.string.article_detail_dataroom_related_loading),
      style = MaterialTheme.typography.bodyMedium.withArticleMetrics(),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
  }
}

@Composable
private fun ErrorRow() {
  // The error message uses the theme's error color and has no click handler, so the block itself
  // offers no way to retry.
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .padding(vertical = Spacing.sm)
      .testTag(ARTICLE_DATAROOM_RELATED_ERROR_TEST_TAG),
    contentAlignment = Alignment.Center,
  ) {
    Text(
      text = stringResource(R.string.article_detail_dataroom_related_error),
      style = MaterialTheme.typography.bodyMediumReading.withArticleMetrics(),
      color = MaterialTheme.colorScheme.error,
    )
  }
}

@Composable
private fun LoadedList(
  articles: List<RecommendedArticle>,
  showSeeAll: Boolean,
  onArticleClick: (RecommendedArticle) -> Unit,
  onSeeAllClick: () -> Unit,
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .testTag(ARTICLE_DATAROOM_RELATED_LIST_TEST_TAG),
  ) {
    // The index is passed down only to build each row's test tag.
    articles.forEachIndexed { index, article ->
      ArticleRow(index = index, article = article, onArticleClick = onArticleClick)
      // Dividers go between rows only. With three articles, lastIndex is 2, so dividers follow
      // indexes 0 and 1 and none follows the last row.
      if (index < articles.lastIndex) {
        HorizontalDivider(
          thickness = Spacing.dividerThickness,
          color = MaterialTheme.colorScheme.outlineVariant,
        )
      }
    }
    // The see-all row comes straight after the last article, with no divider before it.
    if (showSeeAll) {
      SeeAllRow(onSeeAllClick = onSeeAllClick)
    }
  }
}

@Composable
private fun ArticleRow(
  index: Int,
  article: RecommendedArticle,
  onArticleClick: (RecommendedArticle) -> Unit,
) {
  // Because clickable comes before padding, the tap area covers the full width and the vertical
  // padding. The whole article is passed back to the caller, not just its URL.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .clickable { onArticleClick(article) }
      .background(
        color = MaterialTheme.colorScheme.surface,
        shape = CardShape,
      )
      .padding(vertical = Spacing.sm)
      .testTag(ARTICLE_DATAROOM_RELATED_ROW_TEST_TAG_PREFIX + index),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The title fills the row's width, so the ellipsis applies at the row's edge. Only the title
    // is shown; the other fields of the article are not used here.
    Text(
      text = article.title,
      style = MaterialTheme.typography.bodyLarge.copy(
        fontWeight = FontWeight.Medium,
      ).withArticleMetrics(),
      color = MaterialTheme.colorScheme.onBackground,
      maxLines = MAX_TITLE_LINES,
      overflow = TextOverflow.Ellipsis,
      modifier = Modifier.fillMaxWidth(),
    )
  }
}

@Composable
private fun SeeAllRow(onSeeAllClick: () -> Unit) {
  // The tap area covers the full width and the vertical padding, although the label is aligned to
  // the top-start corner.
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .clickable { onSeeAllClick() }
      .padding(vertical = Spacing.sm)
      .testTag(ARTICLE_DATAROOM_RELATED_CTA_TEST_TAG),
    contentAlignment = Alignment.TopStart,
  ) {
    Text(
      text = stringResource(R.string.article_detail_dataroom_series_see_all_cta),
      style = MaterialTheme.typography.labelLarge.copy(
        fontWeight = FontWeight.SemiBold,
      ).withArticleMetrics(),
      color = MaterialTheme.colorScheme.primary,
    )
  }
}

/**
 * Maps each kind to its header string resource. Handling both kinds explicitly means a new kind
 * must be given a title here.
 */
@StringRes
private fun ArticleDataroomKind.relatedTitleResId(): Int = when (this) {
  is ArticleDataroomKind.Dataroom -> R.string.article_detail_dataroom_related_title
  is ArticleDataroomKind.SeriesLesson -> R.string.article_detail_dataroom_series_related_title
}

/**
 * Only the previews call this builder. The URLs are placeholders, and the description and image
 * are null.
 */
private fun sampleArticle(title: String) = RecommendedArticle(
  title = title,
  url = "https://www.news.example/dataroom/sample.shtml",
  clickUrl = "https://example.cxense.com/click",
  description = null,
  dominantImageUrl = null,
)
