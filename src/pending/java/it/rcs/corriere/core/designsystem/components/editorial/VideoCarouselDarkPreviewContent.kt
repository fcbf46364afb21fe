/*
 * Invoking it calls `VideoCarouselDarkPreview$lambda$0` with its stored Int, the Composer and the
 * incoming Int. It holds no other state.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class VideoCarouselDarkPreviewContent(
  val changed: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, p1: Int) {
    `VideoCarouselDarkPreview$lambda$0`(changed, composer, p1)
  }
}
