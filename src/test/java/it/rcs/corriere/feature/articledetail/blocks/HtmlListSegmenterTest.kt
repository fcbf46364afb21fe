/*
 * Checks HtmlListSegmenter.segment, which splits an HTML string into Paragraph, Heading and
 * ListBlock segments in document order. Lists become flat ListItem rows with a nesting level, an
 * ordered flag and an ordinal, and headings cut the surrounding prose. Markup that never closes is
 * left inside a paragraph.
 */
package it.rcs.corriere.feature.articledetail.blocks

import org.junit.Assert.assertEquals
import org.junit.Test

/** How an article body's HTML is cut into paragraphs, headings and flattened lists. */
class HtmlListSegmenterTest {

    @Test
    fun nestedListsAreFlattenedWithTheirLevelAndOrdinal() {
        // Nested item b gets level 1, unordered, ordinal 1; c, the text after the inner list,
        // stays in the first li with ordinal 1; d is the second li, ordinal 2.
        val segments = HtmlListSegmenter.segment("<p>intro</p><ol><li>a<ul><li>b</li></ul>c</li><li>d</li></ol>fine")
        assertEquals(
            listOf(
                HtmlSegment.Paragraph("<p>intro</p>"),
                HtmlSegment.ListBlock(
                    listOf(
                        ListItem("a", 0, true, 1),
                        ListItem("b", 1, false, 1),
                        ListItem("c", 0, true, 1),
                        ListItem("d", 0, true, 2),
                    ),
                ),
                HtmlSegment.Paragraph("fine"),
            ),
            segments,
        )
    }

    @Test
    fun headingsSplitTheProseAndAnUnclosedOneKeepsTheWholeText() {
        assertEquals(
            listOf(HtmlSegment.Paragraph("prima"), HtmlSegment.Heading("<h2>Titolo</h2>"), HtmlSegment.Paragraph("dopo")),
            HtmlListSegmenter.segment("prima<h2>Titolo</h2>dopo"),
        )
        // Without </h3> no heading is cut, and the whole string is one paragraph.
        assertEquals(listOf(HtmlSegment.Paragraph("prima<h3>aperto")), HtmlListSegmenter.segment("prima<h3>aperto"))
    }

    @Test
    fun onlyTheBreaksNextToAHeadingGoAndTheTextBeforeItKeepsItsAnchor() {
        // The <br> after the heading is dropped. The paragraph before the heading ends with <br>
        // where the input had <br/>, and the break between its two lines is unchanged.
        assertEquals(
            listOf(
                HtmlSegment.Paragraph("prima riga<br/>seconda riga<br>"),
                HtmlSegment.Heading("<h2>Titolo</h2>"),
                HtmlSegment.Paragraph("dopo<br>fine"),
            ),
            HtmlListSegmenter.segment("prima riga<br/>seconda riga<br/><h2>Titolo</h2><br>dopo<br>fine"),
        )
    }

    @Test
    fun anUnclosedListStaysProse() {
        // Without </ul> nothing becomes a list, and the raw tags stay in one paragraph.
        assertEquals(listOf(HtmlSegment.Paragraph("<ul><li>x")), HtmlListSegmenter.segment("<ul><li>x"))
    }
}
