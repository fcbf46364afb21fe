/*
 * Stores a signature string, a click callback, a live flag, a label flag, an appearance and an
 * Int. It relays them, with the Composer and the incoming Int, to
 * `VideoCarouselSignatureRow$lambda$1`, and never calls the callback itself.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class VideoCarouselSignatureRowContent(
  val signature: String,
  val onClick: Function0<*>,
  val isLive: Boolean,
  val showLabel: Boolean,
  val appearance: FeedItemAppearance,
  val changed: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, p1: Int) {
    `VideoCarouselSignatureRow$lambda$1`(
      signature,
      onClick,
      isLive,
      showLabel,
      appearance,
      changed,
      composer,
      p1,
    )
  }
}
