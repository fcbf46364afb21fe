/*
 * Holds only a FeedEditorialStyle and no Int of its own. It calls
 * `VideoCarouselLightPreview$lambda$0` with the style, the Composer and the incoming Int.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class VideoCarouselLightPreviewContent(
  val style: FeedEditorialStyle,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, p1: Int) {
    `VideoCarouselLightPreview$lambda$0`(style, composer, p1)
  }
}
