/*
 * Renders an article HTML fragment as a vertical column of blocks. The HTML is split once per
 * distinct string into list, paragraph and heading segments, and each segment gets its own
 * composable. Paragraphs and headings go to ArticleBodyText. Lists expand into one row per item,
 * with a fixed-width marker column and linked text beside it. Item indent comes from the item's
 * nesting level, and bullet glyph size is derived from the body font size of the text token.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit

import it.rcs.corriere.core.designsystem.theme.ArticleListSpacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.articleParagraphTitle
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextToken
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.articleParagraph
import it.rcs.corriere.core.designsystem.theme.textscale.rememberStyle

/**
 * Glyph drawn in front of every unordered list item.
 */
private const val BULLET_MARKER = "•"

/**
 * Appended to an ordered item's number, so ordinal 2 becomes "2.".
 */
private const val ORDINAL_SUFFIX = "."

@Composable
fun ArticleRichTextBlock(
    html: String,
    onLinkClick: (String) -> Unit = {},
    textToken: CorriereTextToken = CorriereTextTokens.articleParagraph,
    linkColor: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
) {
    val style = textToken.rememberStyle()
    // Keyed on html alone, so segmenting reruns only when the markup changes, not on every
    // recomposition.
    val segments = remember(html) { HtmlListSegmenter.segment(html) }
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Headings ignore textToken and linkColor and always use the theme's paragraph-title
        // typography. Lists also receive the token's base font size so bullets can be scaled from
        // it.
        segments.forEach { segment ->
            when (segment) {
                is HtmlSegment.ListBlock -> ArticleHtmlList(segment.items, onLinkClick, style, textToken.base.fontSize, linkColor = linkColor, modifier = Modifier.fillMaxWidth())
                is HtmlSegment.Paragraph -> ArticleBodyText(segment.html, onLinkClick, style, linkColor = linkColor, modifier = Modifier.fillMaxWidth())
                is HtmlSegment.Heading -> ArticleBodyText(segment.html, onLinkClick, MaterialTheme.typography.articleParagraphTitle, contentPadding = PaddingValues(horizontal = Spacing.md, vertical = Spacing.sm), modifier = Modifier.fillMaxWidth())
            }
        }
    }
}

@Composable
fun ArticleHtmlList(
    items: List<ListItem>,
    onLinkClick: (String) -> Unit,
    textStyle: TextStyle,
    standardBodySize: TextUnit,
    linkColor: Color,
    modifier: Modifier = Modifier,
) {
    // Scale depends only on the body size, so it is recomputed only when that size changes.
    val bulletScale = remember(standardBodySize) { bulletFontScale(standardBodySize) }
    Column(
        modifier = modifier.padding(horizontal = Spacing.md, vertical = Spacing.sm),
        verticalArrangement = Arrangement.spacedBy(ArticleListSpacing.itemGap),
        horizontalAlignment = Alignment.Start,
    ) {
        // Items are laid out flat, and nesting is shown only through each item's level-based
        // indent.
        items.forEach { item ->
            ArticleHtmlListItem(item, onLinkClick, textStyle, bulletScale, linkColor)
        }
    }
}

@Composable
private fun ArticleHtmlListItem(
    item: ListItem,
    onLinkClick: (String) -> Unit,
    style: TextStyle,
    bulletScale: Float,
    linkColor: Color,
) {
    val linkSpanStyle = rememberArticleHeadingStyle()
    // Each item's inner HTML is parsed to annotated text, with the heading style applied to link
    // spans. It is re-parsed only when the HTML or that style changes.
    val parsed = remember(item.innerHtml, linkSpanStyle) { ArticleHtmlParser.parse(item.innerHtml, linkSpanStyle) }
    // Ordered items show their ordinal, for example 3 gives "3.", while unordered items all share
    // the bullet glyph.
    val marker = if (item.ordered) "${item.ordinal}$ORDINAL_SUFFIX" else BULLET_MARKER
    val bodyColor = MaterialTheme.extendedColors.colorArticleBodyText
    // Ordered numbers keep the body font so they match the text. Bullets switch to the default
    // family and are resized by bulletScale.
    val markerStyle = remember(bodyColor, item.ordered, style, bulletScale) {
        val base = style.withArticleMetrics().copy(color = bodyColor)
        // Bullets use the default font family, scaled relative to the body text size.
        if (item.ordered) base else base.copy(fontFamily = FontFamily.Default).withBulletFontScale(bulletScale)
    }
    // Start padding grows linearly, so level 0 has no indent and level 2 gets twice levelIndent.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = (ArticleListSpacing.levelIndent * item.level)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A fixed width, with no wrapping and one line, keeps text of all items at the same level
        // starting at the same x position, whatever the marker's length.
        Text(
            text = marker,
            style = markerStyle,
            softWrap = false,
            maxLines = 1,
            modifier = Modifier.width(ArticleListSpacing.markerWidth),
        )
        // weight(1f) gives the text all row width left after the marker column and the gap.
        ArticleLinkedText(
            annotated = parsed.text,
            onLinkClick = onLinkClick,
            textStyle = style,
            linkColor = linkColor,
            modifier = Modifier
                .weight(1f)
                .padding(start = ArticleListSpacing.markerGap),
        )
    }
}

/**
 * Light-theme preview covering a heading, a paragraph, an unordered list and an ordered list.
 */
@Preview
@Composable
private fun ArticleRichTextBlockPreview() {
    CorriereTheme(false) {
        ArticleRichTextBlock(
            html = "<h2>Titolo</h2><p>Testo del paragrafo.</p><ul><li>Primo punto</li><li>Secondo punto</li></ul><ol><li>Uno</li><li>Due</li></ol>",
        )
    }
}
