/*
 * Renders ArticleRichTextBlock in the IDE preview pane at 412 dp from one fixed HTML string.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/** A body with a list to exercise the bullet layout. */
private const val PREVIEW_BODY = "<p>Intro paragraph before the list.</p>" +
    "<ul><li>First <b>bold</b> item</li>" +
    "<li>Second item with <a href='https://x'>a link</a>" +
    "<ul><li>Nested child item</li></ul></li></ul>" +
    "<ol><li>Step one</li><li>Step two</li></ol>" +
    "<p>Closing paragraph after the list.</p>"

@Preview(name = "ArticleRichTextBlock/default", widthDp = 412)
@Composable
private fun PreviewArticleRichTextBlock() {
    // The body mixes paragraphs, inline bold and link tags, a bulleted list with a nested list
    // inside its second item, and a numbered list.
    ArticleRichTextBlock(PREVIEW_BODY)
}
