/*
 * Renders an in-article link card as a composable. The card has a header label, a tappable row
 * with the title and an optional thumbnail, and, when the block has a non-blank uuid, a trailing
 * bookmark button. ArticleChromeCard, ArticleCardHeader and ArticleCardBookmarkButton draw the
 * card's parts. The card keeps no state of its own: bookmark status arrives through isBookmarked,
 * and taps leave through the two callbacks. Previews wrap it in CorriereTheme, and the two public
 * tag constants let tests find the card and each bookmark button.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.feature.articledetail.R

/**
 * Inline-card block (in-article link card).
 *
 * Structure:
 *   Card header with the default inline-card label
 *   → Title + optional thumbnail (row); tapping the row calls [onClick] with [block.url]
 *   → Bookmark button row — only when [block.uuid] is not blank
 */

/** Fixed size of the inline-article thumbnail image. */
private val INLINE_CARD_IMAGE_SIZE = 80.dp

/**
 * The card only reports taps. Callers must turn the url into navigation and the uuid into a
 * bookmark toggle, then pass the new isBookmarked value back in for the icon to change.
 */
@Composable
fun ArticleInlineCard(
    block: ArticleBlock.InlineCard,
    isBookmarked: Boolean = false,
    onClick: (String) -> Unit = {},
    onBookmarkClick: (String) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    ArticleChromeCard(
        modifier,
        Modifier.testTag(ARTICLE_INLINE_CARD_TEST_TAG),
    ) {
        ArticleCardHeader(R.string.article_detail_inline_card_label_default)
        // The whole row is the tap target, so a tap on either the title or the thumbnail calls
        // onClick with block.url.
        Row(
            modifier = Modifier.fillMaxWidth().clickable { onClick(block.url) },
            horizontalArrangement = Arrangement.spacedBy(Spacing.md),
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the title all the width left after the 80.dp thumbnail and the
            // Spacing.md gap. Long titles are cut at four lines with an ellipsis.
            Text(
                text = block.title,
                style = MaterialTheme.typography.headlineMedium.withArticleMetrics(),
                color = MaterialTheme.colorScheme.onBackground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
                modifier = Modifier.weight(1f),
            )
            // Thumbnail — rendered only when an image URL is available.
            val thumbSource = block.imageUrl?.takeIf { it.isNotBlank() }
            // A null, empty or whitespace-only imageUrl skips the image, and the title then spans
            // the full row width.
            if (thumbSource != null) {
                CorriereAsyncImage(
                    imageUrl = thumbSource,
                    contentDescription = block.title,
                    modifier = Modifier.size(INLINE_CARD_IMAGE_SIZE),
                )
            }
        }
        // Bookmark button, aligned to the end; hidden when the card has no usable uuid.
        val uuid = block.uuid?.takeIf { it.isNotBlank() }
        // This uses the same blank check as the thumbnail, so a uuid of only spaces hides the
        // whole bookmark row and onBookmarkClick never receives a blank key.
        if (uuid != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weighted empty Box takes all the free space, which pushes the bookmark
                // button to the end of the row.
                Box(Modifier.weight(1f))
                // The test tag appends the uuid to the prefix, so each card's button gets a
                // distinct tag and tests can tell several cards apart.
                ArticleCardBookmarkButton(
                    isBookmarked,
                    { onBookmarkClick(uuid) },
                    ARTICLE_INLINE_CARD_BOOKMARK_BUTTON_TEST_TAG_PREFIX + uuid,
                )
            }
        }
    }
}

// ── Previews ──────────────────────────────────────────────────────────────────

private const val PREVIEW_TITLE = "Così il «Capitano» Salvini è arrivato all'ultima scommessa: dai decreti ai processi per i migranti"
private const val PREVIEW_URL   = "https://news.example/example_json.json"
private const val PREVIEW_UUID  = "cc646c3e-7629-4360-b0c6-c6b4bf176xlk"

/**
 * This is the shared sample block for the previews; only imageUrl can vary between them.
 */
private fun previewBlock(imageUrl: String?) = ArticleBlock.InlineCard(
    title = PREVIEW_TITLE,
    url = PREVIEW_URL,
    uuid = PREVIEW_UUID,
    imageUrl = imageUrl,
    iconType = null,
    position = "p1",
)

@Preview(name = "Inline-Card — Light", showBackground = true)
@Composable
private fun ArticleInlineCardLightPreview() {
    CorriereTheme(darkTheme = false) {
        ArticleInlineCard(block = previewBlock(null))
    }
}

@Preview(name = "Inline-Card — Dark", showBackground = true)
@Composable
private fun ArticleInlineCardDarkPreview() {
    // The light and dark previews differ only in the darkTheme flag passed to CorriereTheme.
    CorriereTheme(darkTheme = true) {
        ArticleInlineCard(block = previewBlock(null))
    }
}

@Preview(name = "Inline-Card — No image", showBackground = true)
@Composable
private fun ArticleInlineCardNoImagePreview() {
    CorriereTheme(darkTheme = false) {
        // imageUrl null — renders title-only Row without thumbnail
        ArticleInlineCard(block = previewBlock(imageUrl = null))
    }
}

/**
 * ArticleChromeCard receives this tag through Modifier.testTag, so tests can locate the card.
 */
const val ARTICLE_INLINE_CARD_TEST_TAG = "article_inline_card"

const val ARTICLE_INLINE_CARD_BOOKMARK_BUTTON_TEST_TAG_PREFIX = "article_inline_card_bookmark_"
