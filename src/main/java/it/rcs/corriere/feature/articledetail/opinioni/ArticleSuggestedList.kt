/*
 * Renders a suggested-list article block in Compose: a header row, then one clickable row per
 * entry, with dividers between rows. ArticleSuggestedList draws nothing when there are no items.
 * Otherwise it passes each entry and its index to SuggestedListRow. Each row pairs a text column
 * (title, optional author, optional date) with an image slot that SuggestedListRowImage picks as
 * an author photo, the Corriere icon or nothing. The row index is threaded down so every per-row
 * test tag gets a numeric suffix. Click callbacks receive the entry's or header's action URL. The
 * header is clickable only when it has one.
 */
package it.rcs.corriere.feature.articledetail.opinioni

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.bodyMediumFixed
import it.rcs.corriere.core.designsystem.theme.textscale.style
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.SuggestedListEntry
import it.rcs.corriere.feature.articledetail.R
import it.rcs.corriere.feature.articledetail.blocks.ARTICLE_DATE_FORMATTER
import it.rcs.corriere.feature.articledetail.blocks.withArticleMetrics

import kotlinx.collections.immutable.persistentListOf

import java.time.LocalDateTime

/**
 * "Suggested list" section: header + slim rows with a small round author
 * photo or the Corriere icon, separated by dividers.
 */
@Composable
fun ArticleSuggestedList(
    block: ArticleBlock.SuggestedAuthorList,
    onItemClick: (actionUrl: String) -> Unit = {},
    onHeaderClick: (actionUrl: String) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // An empty item list composes nothing at all, not even the header, so callers need no separate
    // emptiness check.
    if (block.items.isEmpty()) return
    // The caller's modifier comes first in the chain, so its own sizing or padding wraps the
    // section's width, padding and test tag.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.md, vertical = Spacing.lg)
                .testTag(ARTICLE_SUGGESTED_LIST_TEST_TAG),
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
        horizontalAlignment = Alignment.Start,
    ) {
        // The header is composed whenever there are items, even when both title and
        // headerActionUrl are null; it then shows an empty, non-clickable text row.
        SuggestedListHeader(
            title = block.title,
            headerActionUrl = block.headerActionUrl,
            onHeaderClick = onHeaderClick,
        )
        // The index is passed down so row, author, date and image test tags become e.g.
        // "article_suggested_list_row_0", "…_row_1".
        block.items.forEachIndexed { index, entry ->
            SuggestedListRow(
                index = index,
                entry = entry,
                onItemClick = onItemClick,
            )
            // Dividers go only between rows: with three items, indices 0 and 1 get one each and
            // index 2 none, giving two dividers; a single item gets none.
            if (index < block.items.lastIndex) {
                HorizontalDivider(
                    modifier = Modifier.testTag(ARTICLE_SUGGESTED_LIST_DIVIDER_TEST_TAG),
                    thickness = Spacing.dividerThickness,
                    color = MaterialTheme.extendedColors.colorFiletti,
                )
            }
        }
    }
}

@Composable
private fun SuggestedListHeader(
    title: String?,
    headerActionUrl: String?,
    onHeaderClick: (String) -> Unit,
) {
    // A null title becomes an empty string, which is also what the arrow's content description is
    // formatted with.
    val headerTitle = title ?: ""
    // The minimum height and click handling are added only when there is a URL to open, so a
    // non-clickable header sizes to its text alone.
    val clickModifier =
        if (headerActionUrl != null) {
            Modifier
                .clickable { onHeaderClick(headerActionUrl) }
                .defaultMinSize(minHeight = HEADER_MIN_TOUCH_TARGET)
        } else {
            Modifier
        }
    Row(
        modifier =
            clickModifier
                .fillMaxWidth()
                .testTag(ARTICLE_SUGGESTED_LIST_HEADER_TEST_TAG),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f lets the title take all width left over after the arrow, keeping the arrow at
        // the row's end.
        Text(
            text = headerTitle,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.displaySmall.withArticleMetrics(),
            color = MaterialTheme.colorScheme.onBackground,
        )
        // The arrow appears under the same condition that makes the header clickable, so it always
        // signals a live link.
        if (headerActionUrl != null) {
            val arrowDescription =
                stringResource(
                    id = R.string.article_detail_suggested_list_header_content_description,
                    headerTitle,
                )
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                contentDescription = arrowDescription,
                modifier = Modifier.testTag(ARTICLE_SUGGESTED_LIST_HEADER_ARROW_TEST_TAG),
                tint = MaterialTheme.colorScheme.onBackground,
            )
        }
    }
}

@Composable
private fun SuggestedListRow(
    index: Int,
    entry: SuggestedListEntry,
    onItemClick: (String) -> Unit,
) {
    // clickable sits before padding, so the touch and ripple area includes the vertical padding,
    // not just the content.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable { onItemClick(entry.actionUrl) }
                .padding(vertical = Spacing.sm)
                .testTag("$ARTICLE_SUGGESTED_LIST_ROW_TEST_TAG_PREFIX$index"),
        horizontalArrangement = Arrangement.spacedBy(Spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted text column takes the remaining width while the image keeps its fixed
        // circle size at the end.
        SuggestedListRowText(
            index = index,
            entry = entry,
            modifier = Modifier.weight(1f),
        )
        SuggestedListRowImage(index = index, entry = entry)
    }
}

@Composable
private fun SuggestedListRowText(
    index: Int,
    entry: SuggestedListEntry,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Spacing.xs),
        horizontalAlignment = Alignment.Start,
    ) {
        // The title is always shown; author and date below it are optional and leave no gap when
        // null.
        Text(
            text = entry.title,
            style = MaterialTheme.typography.displaySmall.withArticleMetrics(),
            color = MaterialTheme.colorScheme.onBackground,
        )
        // The author tag carries the row index, e.g. "article_suggested_list_row_author_2".
        entry.author?.let { author ->
            AuthorSignature(
                authorName = author,
                modifier = Modifier.testTag("$ARTICLE_SUGGESTED_LIST_ROW_AUTHOR_TEST_TAG_PREFIX$index"),
                style = MaterialTheme.typography.titleMedium,
            )
        }
        // The date is formatted with the shared article formatter, so suggested rows match the
        // date style used elsewhere in article blocks.
        entry.date?.let { date ->
            Text(
                text = ARTICLE_DATE_FORMATTER.format(date),
                modifier = Modifier.testTag("$ARTICLE_SUGGESTED_LIST_ROW_DATE_TEST_TAG_PREFIX$index"),
                style = CorriereTextTokens.bodyMediumFixed.style().withArticleMetrics(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

@Composable
private fun SuggestedListRowImage(
    index: Int,
    entry: SuggestedListEntry,
) {
    // Branch order sets priority: an entry with both an imageUrl and imageIsCorriereIcon = true
    // shows the photo, not the icon.
    when {
        // A photo URL takes first place; the circle wraps it with the author photo composable.
        entry.imageUrl != null -> {
            SuggestedListImageCircle(index = index) { SuggestedListAuthorPhoto(entry) }
        }

        // Without a URL, the flag selects the icon fallback inside the same accent circle.
        entry.imageIsCorriereIcon -> {
            SuggestedListImageCircle(index = index) { SuggestedListCorriereIcon() }
        }

        else -> { // no image block: no slot reserved
        }
    }
}

/** Round accent placeholder carrying [content] (photo or the Corriere icon). */
@Composable
private fun SuggestedListImageCircle(
    index: Int,
    content: @Composable BoxScope.() -> Unit,
) {
    // size, then clip, then background keeps the accent fill inside the circle; swapping clip and
    // background would paint a square.
    Box(
        modifier =
            Modifier
                .size(IMAGE_CIRCLE_SIZE)
                .clip(CircleShape)
                .background(MaterialTheme.extendedColors.colorAccent)
                .testTag("$ARTICLE_SUGGESTED_LIST_ROW_IMAGE_TEST_TAG_PREFIX$index"),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

@Composable
private fun SuggestedListAuthorPhoto(entry: SuggestedListEntry) {
    // A null author is formatted as an empty string into the description instead of failing.
    val description =
        stringResource(
            id = R.string.article_detail_suggested_list_author_image_content_description,
            entry.author ?: "",
        )
    // The 2.dp padding plus a 92.dp size (96 − 2×2) fills the 96.dp circle exactly, leaving a 2.dp
    // ring of accent colour around the cropped photo.
    CorriereAsyncImage(
        imageUrl = entry.imageUrl,
        contentDescription = description,
        modifier =
            Modifier
                .padding(IMAGE_RING_WIDTH)
                .size(IMAGE_CIRCLE_SIZE - IMAGE_RING_WIDTH * 2)
                .clip(CircleShape),
        contentScale = ContentScale.Crop,
    )
}

@Composable
internal fun SuggestedListCorriereIcon() {
    // The 48.dp icon is centred inside the 96.dp accent circle by the Box's centre alignment and
    // tinted with the inverse text colour for contrast.
    Icon(
        imageVector = ArticleSuggestedListConfig.corriereIconFallback,
        contentDescription = stringResource(R.string.article_detail_suggested_list_corriere_icon_content_description),
        modifier = Modifier.size(CORRIERE_ICON_SIZE),
        tint = MaterialTheme.extendedColors.colorTextInverse,
    )
}

/**
 * Shows both image branches: the first row has a photo URL, the second uses the icon. With a null
 * title and URL, the header is empty and has no arrow.
 */
@Preview(name = "SuggestedList / byAuthor", showBackground = true)
@Composable
private fun ArticleSuggestedListByAuthorPreview() {
    CorriereTheme(false) {
        ArticleSuggestedList(
            block =
                ArticleBlock.SuggestedAuthorList(
                    items =
                        persistentListOf(
                            sampleEntry("Il titolo del commento che continua", imageUrl = "https://images.example/commenti.jpg"),
                            sampleEntry("Un'analisi breve", imageIsCorriereIcon = true),
                        ),
                    title = null,
                    headerActionUrl = null,
                    position = "0",
                ),
        )
    }
}

/**
 * A single entry with no author, image URL or icon flag shows no divider, no signature and no
 * image slot, while the URL makes the header clickable with an arrow.
 */
@Preview(name = "SuggestedList / section (no byAuthor)", showBackground = true)
@Composable
private fun ArticleSuggestedListSectionPreview() {
    CorriereTheme(false) {
        ArticleSuggestedList(
            block =
                ArticleBlock.SuggestedAuthorList(
                    items =
                        persistentListOf(
                            sampleEntry("I dibattiti della settimana", author = null),
                        ),
                    title = "Dibattiti",
                    headerActionUrl = "https://www.news.example/dibattiti/index.shtml",
                    position = "0",
                ),
        )
    }
}

/**
 * Builds preview entries with a shared action URL; by default an entry has an author, no image and
 * no date.
 */
private fun sampleEntry(
    title: String,
    author: String? = "Nome Cognome",
    imageUrl: String? = null,
    imageIsCorriereIcon: Boolean = false,
    date: java.time.LocalDateTime? = null,
): SuggestedListEntry =
    SuggestedListEntry(
        title = title,
        actionUrl = "https://www.news.example/opinioni/sample.shtml",
        author = author,
        imageUrl = imageUrl,
        imageIsCorriereIcon = imageIsCorriereIcon,
        date = date,
    )

/**
 * Keeps the clickable header at least 48.dp tall.
 */
private val HEADER_MIN_TOUCH_TARGET = 48.dp

/**
 * Outer diameter of the accent circle; the photo size is derived from it together with the ring
 * width.
 */
private val IMAGE_CIRCLE_SIZE = 96.dp

/**
 * Taken from each side of the photo, so the visible ring is this wide.
 */
private val IMAGE_RING_WIDTH = 2.dp

/**
 * Half the circle's diameter, so the icon sits with 24.dp of accent on each side.
 */
private val CORRIERE_ICON_SIZE = 48.dp

/**
 * Tags ending in "_PREFIX" are joined with the row index; the others are used as is.
 */
internal const val ARTICLE_SUGGESTED_LIST_TEST_TAG = "article_suggested_list"

internal const val ARTICLE_SUGGESTED_LIST_HEADER_TEST_TAG = "article_suggested_list_header"

internal const val ARTICLE_SUGGESTED_LIST_HEADER_ARROW_TEST_TAG = "article_suggested_list_header_arrow"

internal const val ARTICLE_SUGGESTED_LIST_ROW_TEST_TAG_PREFIX = "article_suggested_list_row_"

internal const val ARTICLE_SUGGESTED_LIST_ROW_AUTHOR_TEST_TAG_PREFIX = "article_suggested_list_row_author_"

internal const val ARTICLE_SUGGESTED_LIST_ROW_DATE_TEST_TAG_PREFIX = "article_suggested_list_row_date_"

internal const val ARTICLE_SUGGESTED_LIST_ROW_IMAGE_TEST_TAG_PREFIX = "article_suggested_list_row_image_"

internal const val ARTICLE_SUGGESTED_LIST_DIVIDER_TEST_TAG = "article_suggested_list_divider"
