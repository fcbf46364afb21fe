package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

/**
 * Neutral defaults for the vertical carousel header.
 */
object VerticalCarouselHeaderDefaults {
  /** Letter spacing of the header title. */
  val TitleLetterSpacing = 0.02.em

  /** The header's chevron glyph box. */
  val ChevronSize = 24.dp
}
