/*
 * Keeps a FeedEditorialStyle and an Int. When invoked, it forwards them, with the Composer and the
 * incoming Int, to `VideoCarouselLightPreview$lambda$1`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class VideoCarouselLightPreviewAltContent(
  val style: FeedEditorialStyle,
  val changed: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, p1: Int) {
    `VideoCarouselLightPreview$lambda$1`(style, changed, composer, p1)
  }
}
