/*
 * Renders a "read also" block of related articles as a list of clickable rows inside a card, each
 * with a bullet icon, a title of up to four lines, and optionally an author signature and a
 * bookmark toggle. ArticleReadAlso skips empty blocks, then ReadAlsoItemsList walks the items and
 * derives each one's bookmark state from its uuid and the caller's bookmarkedIds set. It hands
 * that state to ReadAlsoRow, which places ReadAlsoTitleRow above a footer row. The composables
 * keep no state of their own: bookmark status comes only from bookmarkedIds, and clicks are
 * reported upward, through onItemClick with the item's url and onBookmarkClick with its uuid.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.molecules.RelatedBulletIcon
import it.rcs.corriere.core.designsystem.molecules.RelatedLinkGlyph
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.RelatedContent
import it.rcs.corriere.core.domain.feed.RelatedIconType
import it.rcs.corriere.feature.articledetail.R

/**
 * Bookmark state is not held here, so after onBookmarkClick the caller must pass an updated
 * bookmarkedIds for the toggle to change. The no-op callbacks and empty set given as defaults let
 * it render read-only, as the previews do.
 */
@Composable
fun ArticleReadAlso(
    block: ArticleBlock.ReadAlso,
    onItemClick: (String) -> Unit = {},
    onBookmarkClick: (String) -> Unit = {},
    bookmarkedIds: Set<String> = emptySet(),
    modifier: Modifier = Modifier,
) {
    // An empty item list draws nothing at all, not even the header, so no empty card appears in
    // the article.
    if (block.items.isEmpty()) return
    // Because of the early return above, the ARTICLE_READ_ALSO_TEST_TAG node exists only when
    // there is at least one item, so tests can check that it is absent for empty blocks.
    ArticleChromeCard(modifier, Modifier.testTag(ARTICLE_READ_ALSO_TEST_TAG)) {
        // The header text is the fixed default string resource.
        ArticleCardHeader(R.string.article_detail_read_also_label_default)
        ReadAlsoItemsList(
            items = block.items,
            bookmarkedIds = bookmarkedIds,
            onItemClick = onItemClick,
            onBookmarkClick = onBookmarkClick,
        )
    }
}

/**
 * Each divider is a child of the spaced Column, so Spacing.lg separates it from the rows on both
 * sides.
 */
@Composable
private fun ReadAlsoItemsList(
    items: List<RelatedContent>,
    bookmarkedIds: Set<String>,
    onItemClick: (String) -> Unit,
    onBookmarkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.lg),
        horizontalAlignment = Alignment.Start,
    ) {
        // Dividers go only between items: with three items, index 0 gets none and indices 1 and 2
        // each get one above them, two in total.
        items.forEachIndexed { index, item ->
            if (index != 0) {
                HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
            }
            // Items without a non-blank uuid get no bookmark button.
            val chrome =
                item.uuid?.takeIf { it.isNotBlank() }?.let { uuid ->
                    ReadAlsoBookmark(
                        uuid = uuid,
                        isBookmarked = uuid in bookmarkedIds,
                    )
                }
            // The row click sends the item's url while the bookmark sends its uuid, so a row with
            // a null uuid can still be opened. In the preview, "uuid-x" gets an unbookmarked
            // button, "uuid-y" a bookmarked one, and the third item none.
            ReadAlsoRow(
                content = item,
                bookmark = chrome,
                onClick = { onItemClick(item.url) },
                onBookmarkClick = onBookmarkClick,
            )
        }
    }
}

@Composable
private fun ReadAlsoRow(
    content: RelatedContent,
    bookmark: ReadAlsoBookmark?,
    onClick: () -> Unit,
    onBookmarkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole column, footer included, is clickable; the bookmark button carries its own click
    // handler.
    Column(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(Spacing.base),
        horizontalAlignment = Alignment.Start,
    ) {
        ReadAlsoTitleRow(content = content)
        // A blank signature counts as missing, so "" or "  " shows no author.
        val signature = content.signature?.takeIf { it.isNotBlank() }
        // The footer row is skipped entirely when there is neither a signature nor a bookmark, so
        // such rows end right after the title with no added spacing.
        if (signature != null || bookmark != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (signature != null) {
                    AuthorSignature(
                        authorName = signature,
                        modifier = Modifier.weight(1f),
                        style =
                            MaterialTheme.typography.titleMedium.withArticleMetrics(),
                    )
                } else {
                    // With no signature, this empty weighted Box takes the leftover width, so the
                    // bookmark button still sits at the end of the row.
                    Box(Modifier.weight(1f))
                }
                if (bookmark != null) {
                    // The tag is the prefix plus the uuid, e.g.
                    // "article_read_also_bookmark_uuid-y", so tests can find each item's button
                    // individually.
                    ArticleCardBookmarkButton(
                        isBookmarked = bookmark.isBookmarked,
                        onClick = { onBookmarkClick(bookmark.uuid) },
                        testTag = "$ARTICLE_READ_ALSO_BOOKMARK_BUTTON_TEST_TAG_PREFIX${bookmark.uuid}",
                    )
                }
            }
        }
    }
}

@Composable
private fun ReadAlsoTitleRow(
    content: RelatedContent,
    modifier: Modifier = Modifier,
) {
    // The title takes the remaining width through its weight and is top-aligned with the icon, so
    // long titles wrap beside the bullet.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.base),
        verticalAlignment = Alignment.Top,
    ) {
        // The bullet shape follows the item's iconType (GALLERY, PLAY and LINK in the preview),
        // with DOTS passed as the link glyph.
        RelatedBulletIcon(
            iconType = content.iconType,
            tint = MaterialTheme.colorScheme.onBackground,
            linkGlyph = RelatedLinkGlyph.DOTS,
        )
        Text(
            text = content.title,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onBackground,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4,
            style = MaterialTheme.typography.headlineMedium.withArticleMetrics(),
        )
    }
}

/**
 * Public so that UI tests can build an item's bookmark tag from its uuid.
 */
const val ARTICLE_READ_ALSO_BOOKMARK_BUTTON_TEST_TAG_PREFIX: String =
    "article_read_also_bookmark_"

const val ARTICLE_READ_ALSO_TEST_TAG: String = "article_read_also"

private const val PREVIEW_BOOKMARKED_UUID = "uuid-y"

/**
 * Three sample items cover the cases: a plain uuid, a uuid the previews mark as bookmarked, and a
 * null uuid that shows a row without a bookmark button.
 */
internal val previewBlock =
    ArticleBlock.ReadAlso(
        title = null,
        position = "p1",
        items =
            listOf(
                RelatedContent(
                    title =
                        "Così il «Capitano» Salvini è arrivato all'ultima scommessa: " +
                            "dai decreti ai processi per i migranti",
                    url = "https://x",
                    uuid = "uuid-x",
                    iconType = RelatedIconType.GALLERY,
                    signature = "Nome Cognome",
                    template = null,
                    imageUrl = null,
                ),
                RelatedContent(
                    title =
                        "Così il «Capitano» Salvini è arrivato all'ultima scommessa: " +
                            "dai decreti ai processi per i migranti",
                    url = "https://y",
                    uuid = PREVIEW_BOOKMARKED_UUID,
                    iconType = RelatedIconType.PLAY,
                    signature = "Nome Cognome",
                    template = null,
                    imageUrl = null,
                ),
                RelatedContent(
                    title =
                        "Così il «Capitano» Salvini è arrivato all'ultima scommessa: " +
                            "dai decreti ai processi per i migranti",
                    url = "https://z",
                    uuid = null,
                    iconType = RelatedIconType.LINK,
                    signature = "Nome Cognome",
                    template = null,
                    imageUrl = null,
                ),
            ),
    )

/**
 * Both previews mark PREVIEW_BOOKMARKED_UUID as bookmarked, so a bookmarked button appears next to
 * an unbookmarked one.
 */
@Preview(showBackground = true, backgroundColor = 0xFFF0EEEA)
@Composable
private fun ArticleReadAlsoLightPreview() {
    CorriereTheme(darkTheme = false) {
        ArticleReadAlso(
            block = previewBlock,
            bookmarkedIds = setOf(PREVIEW_BOOKMARKED_UUID),
            modifier = Modifier.padding(Spacing.xl),
        )
    }
}

/**
 * The same sample is rendered in the dark theme, to check colors on a dark background.
 */
@Preview(showBackground = true, backgroundColor = 0xFF14130F)
@Composable
private fun ArticleReadAlsoDarkPreview() {
    CorriereTheme(darkTheme = true) {
        ArticleReadAlso(
            block = previewBlock,
            bookmarkedIds = setOf(PREVIEW_BOOKMARKED_UUID),
            modifier = Modifier.padding(Spacing.xl),
        )
    }
}
