/*
 * Stores a header's signature text, appearance, live flag and top accent style, together with two
 * Ints. On invocation it forwards them, along with the Composer and the incoming Int, to
 * `VideoCarouselHeader$lambda$1`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class VideoCarouselHeaderContent(
  val signature: String,
  val appearance: FeedItemAppearance,
  val isLive: Boolean,
  val style: VideoCarouselTopAccentStyle,
  val changed: Int,
  val changed1: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, p1: Int) {
    `VideoCarouselHeader$lambda$1`(
      signature,
      appearance,
      isLive,
      style,
      changed,
      changed1,
      composer,
      p1,
    )
  }
}
