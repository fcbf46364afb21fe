/*
 * Holds the full set of video carousel arguments, from the VideoCarouselModel through the accent
 * style, the layout and the nullable highlighted flag. When invoked with a Composer and an Int, it
 * forwards them all to `VideoCarousel$lambda$1`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.editorial.model.VideoCarouselModel

class VideoCarouselContent(
  val model: VideoCarouselModel,
  val callbacks: FeedItemCallbacks,
  val modifier: Modifier?,
  val appearance: FeedItemAppearance,
  val showHeader: Boolean,
  val showSignature: Boolean,
  val topAccentStyle: VideoCarouselTopAccentStyle,
  val layout: VideoCarouselLayout,
  val highlighted: Boolean?,
  val changed: Int,
  val changed1: Int,
) : Function2<Composer, Int, Unit> {
  /**
   * The nullable modifier and highlighted are passed on without defaults, so any null handling
   * rests with the target. changed and changed1 come just before the Composer.
   */
  override fun invoke(composer: Composer, p1: Int) {
    `VideoCarousel$lambda$1`(
      model,
      callbacks,
      modifier,
      appearance,
      showHeader,
      showSignature,
      topAccentStyle,
      layout,
      highlighted,
      changed,
      changed1,
      composer,
      p1,
    )
  }
}
