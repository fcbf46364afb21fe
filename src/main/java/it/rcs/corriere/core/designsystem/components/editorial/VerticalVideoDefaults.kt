package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Layout constants for the vertical video card. Spacing comes from the theme scale; the remaining
 * dp values are named card geometry rather than inline numbers.
 */
object VerticalVideoDefaults {
  /**
   * The gradient's fixed height. Unlike the paddings below, it is a plain dp value and does not
   * come from the theme Spacing scale.
   */
  val GradientHeight = 220.dp

  /** The play ring's stroke. */
  val PlayButtonBorder = 2.dp

  /** The ring's inset between its stroke and the opaque circle. */
  val PlayButtonRingPadding = Spacing.xs

  /** The solid play circle's inner inset, so the glyph breathes inside the ring. */
  val PlayButtonCirclePadding = Spacing.xs

  /** The play glyph's drawn size. */
  val PlayGlyphSize = 24.dp

  /** The spacing between the play button and the byline. */
  val BylineSpacing = Spacing.base
}
