package it.rcs.corriere.feature.articledetail.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.atoms.CorrierePageDots
import it.rcs.corriere.core.designsystem.atoms.rememberCarouselSelectedDot
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.CarouselArticleEntry
import it.rcs.corriere.feature.articledetail.R
import it.rcs.corriere.feature.articledetail.blocks.withArticleMetrics

/**
 * A carousel of related-article cards inside an article, delimited by a thick brand-accent
 * divider above and below.
 *
 * Header: the title (empty when block.title is null) is styled with displaySmall + article
 * metrics. A forward arrow at the trailing end appears only when block.headerActionUrl is
 * non-null; its content description references the header title via
 * article_detail_carousel_header_content_description. The header row is then tappable and
 * fires onHeaderClick(headerActionUrl).
 *
 * Cards: a horizontally scrolling row of fixed-width (CARD_WIDTH) cards, one per
 * CarouselArticleEntry. The media region sits at the top of the card (imageUrl present →
 * CorriereAsyncImage centre-crop; corriere icon flag → centred icon tinted with the surface
 * colour; otherwise an empty onSurfaceVariant box). The brand-accent title sits below the media.
 * Each card navigates independently via onItemClick.
 *
 * Page dots from [CorrierePageDots] are shown when there is more than one card.
 * [it.rcs.corriere.feature.articledetail.blocks.withArticleMetrics] headline styles are applied
 * to the header and card titles.
 *
 * Emits nothing when block.items is empty.
 */
@Composable
fun ArticleCarousel(
    block: ArticleBlock.CarouselArticle,
    onItemClick: (actionUrl: String) -> Unit = {},
    onHeaderClick: (headerActionUrl: String) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // With no items, nothing is emitted, not even the dividers or the header.
    if (block.items.isEmpty()) return
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag(ARTICLE_CAROUSEL_TEST_TAG),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
        horizontalAlignment = Alignment.Start,
    ) {
        BrandDivider()
        CarouselHeader(title = block.title, headerActionUrl = block.headerActionUrl, onHeaderClick = onHeaderClick)
        CarouselRow(items = block.items, onItemClick = onItemClick)
        BrandDivider()
    }
}

@Composable
private fun BrandDivider() {
    HorizontalDivider(
        thickness = DIVIDER_THICKNESS,
        color = MaterialTheme.extendedColors.colorAccent,
    )
}

@Composable
private fun CarouselHeader(
    title: String?,
    headerActionUrl: String?,
    onHeaderClick: (String) -> Unit,
) {
    // A null title renders as empty text. The arrow's content description is then formatted with
    // that empty string.
    val headerText = title ?: ""
    val tapModifier = if (headerActionUrl != null) {
        // Keyed on the URL and the callback, so clickable receives a stable lambda.
        // headerActionUrl is smart-cast to non-null inside this branch.
        val onHeaderClickState = remember(headerActionUrl, onHeaderClick) {
            { onHeaderClick(headerActionUrl) }
        }
        // The 48dp minimum height is added only when the header is tappable. A header without an
        // action keeps its natural height.
        Modifier
            .clickable(onClick = onHeaderClickState)
            .defaultMinSize(minHeight = HEADER_MIN_TOUCH_TARGET)
    } else {
        Modifier
    }
    // tapModifier comes first in the chain, so the click and touch area cover the full-width row,
    // including the horizontal padding.
    Row(
        modifier = tapModifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.md)
            .testTag(ARTICLE_CAROUSEL_HEADER_TEST_TAG),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the title take the remaining width and wrap, so the arrow stays visible
        // at the trailing end.
        Text(
            modifier = Modifier.weight(1f),
            text = headerText,
            style = MaterialTheme.typography.displaySmall.withArticleMetrics(),
            color = MaterialTheme.colorScheme.onBackground,
        )
        if (headerActionUrl != null) {
            val headerArrowContentDescription = stringResource(
                R.string.article_detail_carousel_header_content_description,
                headerText,
            )
            Icon(
                modifier = Modifier.testTag(ARTICLE_CAROUSEL_HEADER_ARROW_TEST_TAG),
                imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                contentDescription = headerArrowContentDescription,
                tint = MaterialTheme.colorScheme.onBackground,
            )
        }
    }
}

@Composable
private fun ColumnScope.CarouselRow(
    items: List<CarouselArticleEntry>,
    onItemClick: (actionUrl: String) -> Unit,
) {
    val listState = rememberLazyListState()
    // Computed even for a single card, where the dots are not shown.
    val selectedDot = rememberCarouselSelectedDot(listState, items.size)

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(horizontal = Spacing.md),
        horizontalArrangement = Arrangement.spacedBy(Spacing.lg),
    ) {
        // Entries are keyed by actionUrl, so actionUrls must be unique within one carousel:
        // LazyRow throws when two items share a key. The key also keeps a card's remembered state
        // attached to its entry when the list changes.
        items(items, key = { entry -> entry.actionUrl }) { entry ->
            val cardClick = remember(onItemClick, entry) { { onItemClick(entry.actionUrl) } }
            CarouselCard(entry = entry, onClick = cardClick)
        }
    }

    // With a single card, no dots are shown.
    if (items.size > 1) {
        CorrierePageDots(
            total = items.size,
            selected = selectedDot.value,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .clearAndSetSemantics { }
                .testTag(ARTICLE_CAROUSEL_DOTS_TEST_TAG),
            activeColor = MaterialTheme.extendedColors.colorAccent,
        )
    }
}

/**
 * Individual carousel card of fixed width. The media region sits at the top of the card and
 * the brand-accent title below it.
 *
 * - imageUrl present  → [CorriereAsyncImage] shown `fillMaxSize`, centre-cropped.
 * - no imageUrl + corriere icon flag → centred [ArticleCarouselConfig.corriereIconFallback].
 * - no imageUrl, no corriere flag    → empty onSurfaceVariant media box.
 */
@Composable
private fun CarouselCard(
    entry: CarouselArticleEntry,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .width(CARD_WIDTH)
            .clip(RoundedCornerShape(CARD_CORNER_RADIUS))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .clickable(onClick = onClick)
            .testTag(ARTICLE_CAROUSEL_CARD_TEST_TAG),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
        horizontalAlignment = Alignment.Start,
    ) {
        CarouselCardMedia(entry = entry)
        Text(
            modifier = Modifier.padding(
                start = Spacing.md,
                end = Spacing.md,
                bottom = Spacing.md,
            ),
            text = entry.title,
            style = MaterialTheme.typography.headlineLarge.withArticleMetrics(),
            color = MaterialTheme.extendedColors.colorAccent,
        )
    }
}

@Composable
private fun CarouselCardMedia(entry: CarouselArticleEntry) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(MEDIA_ASPECT_RATIO)
            .background(MaterialTheme.colorScheme.onSurfaceVariant),
        contentAlignment = Alignment.Center,
    ) {
        // Copied to a local val so that the null check smart-casts it for CorriereAsyncImage.
        val imageUrl = entry.imageUrl
        // There is no else branch: without an image URL or the icon flag, only the
        // onSurfaceVariant box background shows.
        when {
            imageUrl != null -> {
                CorriereAsyncImage(
                    imageUrl = imageUrl,
                    contentDescription = entry.title,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
            entry.imageIsCorriereIcon -> {
                Icon(
                    imageVector = ArticleCarouselConfig.corriereIconFallback,
                    contentDescription = stringResource(
                        R.string.article_detail_carousel_corriere_icon_content_description,
                    ),
                    modifier = Modifier.size(CORRIERE_ICON_SIZE),
                    tint = MaterialTheme.colorScheme.surface,
                )
            }
        }
    }
}

@Preview
@Composable
private fun ArticleCarouselWithHeaderPreview() {
    CorriereTheme(false) {
        ArticleCarousel(
            block = ArticleBlock.CarouselArticle(
                title = "Serie",
                headerActionUrl = "https://www.news.example/serie/",
                position = "0",
                items = listOf(
                    sampleEntry("Prima puntata", imageUrl = "https://images.news.example/prima.jpg"),
                    sampleEntry("Seconda puntata", imageIsCorriereIcon = true),
                    sampleEntry("Terza puntata"),
                ),
            ),
        )
    }
}

@Preview
@Composable
private fun ArticleCarouselNoHeaderPreview() {
    CorriereTheme(false) {
        ArticleCarousel(
            block = ArticleBlock.CarouselArticle(
                title = null,
                headerActionUrl = null,
                position = "0",
                items = listOf(
                    sampleEntry("Prima puntata", imageIsCorriereIcon = true),
                    sampleEntry("Seconda puntata"),
                ),
            ),
        )
    }
}

/**
 * The actionUrl is derived from the title's hashCode, so preview entries with different titles
 * normally get distinct LazyRow keys.
 */
private fun sampleEntry(
    title: String,
    imageUrl: String? = null,
    imageIsCorriereIcon: Boolean = false,
): CarouselArticleEntry = CarouselArticleEntry(
    title,
    "https://www.news.example/serie/${title.hashCode()}/",
    imageUrl,
    imageIsCorriereIcon,
)

const val ARTICLE_CAROUSEL_TEST_TAG = "article_carousel"
const val ARTICLE_CAROUSEL_HEADER_TEST_TAG = "article_carousel_header"
const val ARTICLE_CAROUSEL_HEADER_ARROW_TEST_TAG = "article_carousel_header_arrow"
const val ARTICLE_CAROUSEL_DOTS_TEST_TAG = "article_carousel_dots"
const val ARTICLE_CAROUSEL_CARD_TEST_TAG = "article_carousel_card"

/** Aspect ratio (width / height) of all carousel card media regions. */
private const val MEDIA_ASPECT_RATIO = 1.780303f

/** Thick brand-accent divider above and below the carousel. */
private val DIVIDER_THICKNESS = 2.dp

/** Minimum touch-target height for the tappable header title row (accessibility). */
private val HEADER_MIN_TOUCH_TARGET = 48.dp

/** Fixed card width. */
private val CARD_WIDTH = 240.dp

/** Card corner radius. */
private val CARD_CORNER_RADIUS = 8.dp

/** Size of the corriere-logo icon fallback inside a missing-image card. */
private val CORRIERE_ICON_SIZE = 40.dp
