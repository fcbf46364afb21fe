package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.em

// Bullet marker only. A constant +8sp is added to whatever the host body size
// happens to be, with no per-layout predicate.
private const val BULLET_FONT_SIZE_INCREASE: Float = 8f

/** Scale applied to the host body font to derive the bullet marker size.
 *  Constant +8 offset on every layout — see [BULLET_FONT_SIZE_INCREASE]. */
internal fun bulletFontScale(standardBodySize: TextUnit): Float =
  (standardBodySize.value + BULLET_FONT_SIZE_INCREASE) / standardBodySize.value

/**
 * Returns this style with font-size multiplied by [scale]. When `lineHeight`
 * is expressed in `Em`, the em ratio is divided by the same scale so
 * `lineHeightPx = fontSize * em * (1 / scale) = standard line-height`. That
 * keeps the bullet glyph centred in the line-box at exactly the standard
 * `<li>` line height.
 */
internal fun TextStyle.withBulletFontScale(scale: Float): TextStyle {
  // Example: a 16sp body gives scale (16 + 8) / 16 = 1.5, so the marker is 24sp.
  val size = fontSize
  // An Unspecified size has no value to scale, so the style is returned unchanged.
  if (size.type == TextUnitType.Unspecified) return this
  // An Sp or Unspecified line height is left as is. Only an Em value depends on the new font size.
  val newLineHeight = if (lineHeight.isEm) {
    // Example: 1.5em at scale 1.5 becomes 1.0em, and 1.0em × 24sp = 24sp, the same as 1.5em ×
    // 16sp.
    val currentEm = lineHeight.value
    (currentEm / scale).em
  } else lineHeight
  return copy(
    fontSize = size * scale,
    lineHeight = newLineHeight,
  )
}
