/*
 * Holds a top accent style, a selection flag and an Int. On each invocation it forwards them, with
 * the Composer and the incoming Int, to `VideoCarouselTopAccent$lambda$0`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class VideoCarouselTopAccentContent(
  val style: VideoCarouselTopAccentStyle,
  val isSelected: Boolean,
  val changed: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, p1: Int) {
    `VideoCarouselTopAccent$lambda$0`(style, isSelected, changed, composer, p1)
  }
}
