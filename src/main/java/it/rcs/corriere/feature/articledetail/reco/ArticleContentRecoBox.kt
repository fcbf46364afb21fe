package it.rcs.corriere.feature.articledetail.reco

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.components.editorial.CompactCard
import it.rcs.corriere.core.designsystem.components.editorial.FeedEditorialStyle
import it.rcs.corriere.core.designsystem.components.editorial.LocalFeedEditorialStyle
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.components.editorial.model.CompactCardModel
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.contentreco.RecoPool
import it.rcs.corriere.core.domain.contentreco.RecommendedArticle
import it.rcs.corriere.feature.articledetail.blocks.withArticleMetrics

/** Anchor for the content-recommendation box (UI tests). */
const val ARTICLE_CONTENT_RECO_BOX_TEST_TAG = "article_content_reco_box"

/** Anchor for the accent divider above the content-recommendation box (UI tests). */
const val ARTICLE_CONTENT_RECO_DIVIDER_TEST_TAG = "article_content_reco_divider"

/** Anchor for the optional module title above the content-recommendation cards (UI tests). */
const val ARTICLE_CONTENT_RECO_TITLE_TEST_TAG = "article_content_reco_title"

/** Anchor for the vertical stack of compact cards (UI tests). */
const val ARTICLE_CONTENT_RECO_LIST_TEST_TAG = "article_content_reco_list"

/** Anchor for the horizontal separator drawn between the compact cards (UI tests). */
const val ARTICLE_CONTENT_RECO_CARD_SEPARATOR_TEST_TAG = "article_content_reco_card_separator"

/** Per-card anchor prefix (`${ARTICLE_CONTENT_RECO_CARD_TEST_TAG_PREFIX}$index`) for UI tests. */
const val ARTICLE_CONTENT_RECO_CARD_TEST_TAG_PREFIX = "article_content_reco_card_"

/** Maximum number of recommendation cards rendered. */
private const val MAX_RECO_CARDS = 3

/** Fallback id prefix for cards without a usable recommendation id. */
private const val RECO_CARD_ID_PREFIX = "reco_"

/** Maximum number of title lines in a recommendation card. */
private const val RECO_CARD_TITLE_MAX_LINES = 5

/**
 * Content-recommendation box for an article. A pure view: renders nothing unless [state] is
 * loaded with at least one article. Otherwise surfaces the module's title above the stack
 * ([ArticleContentRecoConfig], keyed by `moduleId`) and renders up to [MAX_RECO_CARDS]
 * compact cards, each separated by a left/right-inset divider.
 */
@Composable
fun ArticleContentRecoBox(
    block: ArticleBlock.ContentReco,
    state: ArticleContentRecoUiState,
    onArticleClick: (RecommendedArticle) -> Unit = {},
    onBookmarkClick: (articleId: String) -> Unit = {},
    bookmarkedIds: Set<String> = emptySet(),
    modifier: Modifier = Modifier,
) {
    // Any state other than Loaded, or Loaded with an empty list, yields no articles, so the box
    // collapses to nothing and takes no space in the article.
    val articles = (state as? ArticleContentRecoUiState.Loaded)?.articles.orEmpty()
    // Returning before any layout also skips the accent divider and the bottom padding, so an
    // empty module leaves no gap behind.
    if (articles.isEmpty()) return
    // A null result means the module declares no title, and the header then shows only the
    // divider.
    val titleRes = ArticleContentRecoConfig.titleResFor(block.moduleId)
    // Forces the Legacy editorial style for every CompactCard in this subtree, whatever style the
    // surrounding screen provides.
    CompositionLocalProvider(LocalFeedEditorialStyle provides FeedEditorialStyle.Legacy) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                // Small breathing gap below the last card.
                .padding(bottom = Spacing.lg)
                .testTag(ARTICLE_CONTENT_RECO_BOX_TEST_TAG),
            verticalArrangement = Arrangement.spacedBy(Spacing.lg),
        ) {
            // The header and the card list are separated by the parent column's `Spacing.lg` gap.
            ContentRecoHeader(titleRes)
            // Only the first three recommendations are shown and the rest are dropped. Card
            // indices, test tags and fallback ids are therefore always 0 to 2.
            RecoCardList(
                articles = articles.take(MAX_RECO_CARDS),
                moduleId = block.moduleId,
                onArticleClick = onArticleClick,
                onBookmarkClick = onBookmarkClick,
                bookmarkedIds = bookmarkedIds,
            )
        }
    }
}

/**
 * The header: the 2dp `colorAccent` divider at the top of the box, inset horizontally by
 * `Spacing.md`, then — below it — the module title, only when the module declares one.
 * Both sit in a `spacedBy(xxl)` column so an absent title leaves no gap.
 */
@Composable
private fun ContentRecoHeader(titleRes: Int?) {
    // `spacedBy` adds space only between children that are actually emitted, so when the title is
    // null no `xxl` gap follows the divider.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            // Small top breathing gap so the accent divider doesn't crowd the content above it.
            .padding(top = Spacing.md),
        verticalArrangement = Arrangement.spacedBy(Spacing.xxl),
    ) {
        // The accent divider, inset horizontally via `Spacing.md` so it spans most — not all —
        // of the width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.md)
                .height(CONTENT_RECO_ACCENT_DIVIDER_THICKNESS)
                .background(MaterialTheme.extendedColors.colorAccent)
                .testTag(ARTICLE_CONTENT_RECO_DIVIDER_TEST_TAG),
        )
        // The title is optional per module, and the divider is drawn either way.
        if (titleRes != null) {
            Text(
                text = stringResource(titleRes),
                modifier = Modifier
                    // Same `md` horizontal inset as the accent divider.
                    .padding(horizontal = Spacing.md)
                    .testTag(ARTICLE_CONTENT_RECO_TITLE_TEST_TAG),
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontWeight = FontWeight.Black,
                ).withArticleMetrics(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/** Accent-divider thickness for the content-recommendation header. */
private val CONTENT_RECO_ACCENT_DIVIDER_THICKNESS = 2.dp

/**
 * The vertical stack of recommendation cards, decoupled from the fetch (pure view — see
 * [ArticleContentRecoBox]). Each card is a full-width [CompactCard] separated from the
 * previous one by a [CompactCardSeparator].
 */
@Composable
private fun RecoCardList(
    articles: List<RecommendedArticle>,
    moduleId: String,
    onArticleClick: (RecommendedArticle) -> Unit,
    onBookmarkClick: (articleId: String) -> Unit,
    bookmarkedIds: Set<String>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(ARTICLE_CONTENT_RECO_LIST_TEST_TAG),
        verticalArrangement = Arrangement.Top,
    ) {
        // The index comes from the already truncated list, so it matches the slot on screen rather
        // than the position in the full result.
        articles.forEachIndexed { index, article ->
            // Separator BETWEEN cards only (not before the first).
            if (index > 0) CompactCardSeparator()
            // A null or blank `recsArticleId` (for example "  ") falls back to a position-based
            // id. With moduleId "content_reco_1" the third card becomes "reco_content_reco_1_2".
            // Bookmark state for such cards follows the slot, not the article.
            val cardId = article.cardId(moduleId, index)
            // Bookmark clicks and the bookmarked check both use `cardId`, so a card toggles and
            // reads the same key whether its id is real or a fallback.
            CompactCard(
                model = article.toCompactCardModel(cardId),
                onClick = { onArticleClick(article) },
                onBookmarkClick = { onBookmarkClick(cardId) },
                isBookmarked = cardId in bookmarkedIds,
                modifier = Modifier.testTag(ARTICLE_CONTENT_RECO_CARD_TEST_TAG_PREFIX + index),
                titleMaxLines = RECO_CARD_TITLE_MAX_LINES,
            )
        }
    }
}

/**
 * The horizontal separator between recommendation cards, drawn with `colorFiletti` and the
 * `Spacing.dividerThickness` token. Left/right-inset via `Spacing.md` so the rule stops short
 * of the edges. `testTag`-tagged ([ARTICLE_CONTENT_RECO_CARD_SEPARATOR_TEST_TAG]) so UI tests
 * can assert its presence.
 */
@Composable
private fun CompactCardSeparator() {
    // The vertical padding is applied outside the horizontal inset, so the top and bottom gaps
    // span the full width while the drawn rule stays inset.
    HorizontalDivider(
        Modifier
            // Larger gap ABOVE the separator than below, so the divider sits lower between the cards.
            .padding(top = Spacing.compactCardSeparatorTop, bottom = Spacing.lg)
            // Inset from the edges.
            .padding(horizontal = Spacing.md)
            .testTag(ARTICLE_CONTENT_RECO_CARD_SEPARATOR_TEST_TAG),
        thickness = Spacing.dividerThickness,
        color = MaterialTheme.extendedColors.colorFiletti,
    )
}

/**
 * Stable reco id: [RecommendedArticle.recsArticleId] when present and not blank; falls back to
 * `reco_<moduleId>_<index>` otherwise.
 */
private fun RecommendedArticle.cardId(
    moduleId: String,
    index: Int,
): String = recsArticleId?.takeIf { it.isNotBlank() }
    ?: "$RECO_CARD_ID_PREFIX${moduleId}_$index"

/**
 * Maps the recommendation to the shared editorial-card model, using the dominant image in a
 * 1:1 ratio and showing the bookmark.
 */
private fun RecommendedArticle.toCompactCardModel(cardId: String): CompactCardModel =
    CompactCardModel(
        id = cardId,
        image = ArticleImageModel(url = dominantImageUrl ?: "", aspectRatio = AspectRatio.Ratio1x1),
        title = title,
        titleHtml = titleHtml,
        authorName = author?.takeIf { it.isNotBlank() },
        showBookmarkAction = true,
    )

/**
 * Three articles show the separators between cards and the title and divider header.
 */
@Preview(name = "ArticleContentRecoBox 3 - Light", showBackground = true)
@Composable
private fun ArticleContentRecoBoxThreePreview() {
    CorriereTheme(darkTheme = false) {
        ArticleContentRecoBox(
            block = sampleBlock(),
            state = ArticleContentRecoUiState.Loaded(
                articles = listOf(
                    sampleArticle("Titolo di esempio 1"),
                    sampleArticle("Titolo di esempio 2"),
                    sampleArticle("Titolo di esempio 3"),
                ),
            ),
        )
    }
}

/**
 * A single article shows the layout with no separator, since separators are drawn only from the
 * second card on.
 */
@Preview(name = "ArticleContentRecoBox 1 - Light", showBackground = true)
@Composable
private fun ArticleContentRecoBoxOnePreview() {
    CorriereTheme(darkTheme = false) {
        ArticleContentRecoBox(
            block = sampleBlock(),
            state = ArticleContentRecoUiState.Loaded(
                articles = listOf(sampleArticle("Titolo di esempio")),
            ),
        )
    }
}

/**
 * The dark theme checks the accent, `colorFiletti` and `onSurfaceVariant` colours against a dark
 * surface.
 */
@Preview(name = "ArticleContentRecoBox - Dark", showBackground = true)
@Composable
private fun ArticleContentRecoBoxDarkPreview() {
    CorriereTheme(darkTheme = true) {
        ArticleContentRecoBox(
            block = sampleBlock(),
            state = ArticleContentRecoUiState.Loaded(
                articles = listOf(
                    sampleArticle("Titolo di esempio 1"),
                    sampleArticle("Titolo di esempio 2"),
                    sampleArticle("Titolo di esempio 3"),
                ),
            ),
        )
    }
}

/**
 * The title, and whether one shows at all, depends on how `ArticleContentRecoConfig` maps this
 * moduleId.
 */
private fun sampleBlock(moduleId: String = "content_reco_1") =
    ArticleBlock.ContentReco(pool = RecoPool.POOL1, moduleId = moduleId, position = "preview")

/**
 * Both `recsArticleId` and `dominantImageUrl` are null here, so the previews exercise the fallback
 * card ids and the missing-image mapping.
 */
private fun sampleArticle(title: String) =
    RecommendedArticle(
        title = title,
        url = "https://www.news.example/sample.shtml",
        clickUrl = "https://example.cxense.com/click",
        description = null,
        dominantImageUrl = null,
        recsArticleId = null,
        author = "Mario Rossi",
    )
