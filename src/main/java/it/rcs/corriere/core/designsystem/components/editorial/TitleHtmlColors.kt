package it.rcs.corriere.core.designsystem.components.editorial

/**
 * The hex colors [rewriteTitleHtmlClasses] paints with: a `has-text-primary` element gets
 * [primaryHex], a `has-text-black` element gets [blackHex].
 */
internal data class TitleHtmlColors(
  val primaryHex: String,
  val blackHex: String,
)
