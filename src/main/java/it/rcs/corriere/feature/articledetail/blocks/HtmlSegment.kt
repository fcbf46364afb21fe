package it.rcs.corriere.feature.articledetail.blocks

/**
 * A segment of article HTML: a paragraph, a heading or a list.
 */
sealed interface HtmlSegment {
  /**
   * Data classes, so two segments with equal content compare equal.
   */
  data class Paragraph(val html: String) : HtmlSegment
  data class Heading(val html: String) : HtmlSegment
  data class ListBlock(val items: List<ListItem>) : HtmlSegment
}
