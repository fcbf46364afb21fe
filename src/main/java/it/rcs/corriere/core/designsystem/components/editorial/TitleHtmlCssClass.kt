package it.rcs.corriere.core.designsystem.components.editorial

/**
 * The editorial classes the title class rewriter acts upon. Every other `class` value is ignored.
 */
internal object TitleHtmlCssClass {
  /** `has-text-primary`: paint the text with [TitleHtmlColors.primaryHex]. */
  const val TEXT_PRIMARY = "has-text-primary"

  /** `has-text-black`: paint the text with [TitleHtmlColors.blackHex]. */
  const val TEXT_BLACK = "has-text-black"

  /** `is-underline`: draw the text underlined. */
  const val UNDERLINE = "is-underline"
}
