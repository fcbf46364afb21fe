/*
 * Holds the items, callbacks, appearance, signature flag, a VideoCarouselLayout and a ScrollState.
 * Whenever it is invoked with a Composer and an Int, it forwards them to
 * `VideoCarouselRow$lambda$1`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import it.rcs.corriere.core.domain.feed.FeedItem

class VideoCarouselRowContent(
  val items: List<FeedItem>,
  val callbacks: FeedItemCallbacks,
  val appearance: FeedItemAppearance,
  val showSignature: Boolean,
  val layout: VideoCarouselLayout,
  val scrollState: ScrollState,
  val changed: Int,
) : Function2<Composer, Int, Unit> {
  /**
   * Passes a layout value where VideoCarouselCardsRowContent passes card width and a compact flag.
   * Only the single changed Int comes before the Composer.
   */
  override fun invoke(composer: Composer, p1: Int) {
    `VideoCarouselRow$lambda$1`(
      items,
      callbacks,
      appearance,
      showSignature,
      layout,
      scrollState,
      changed,
      composer,
      p1,
    )
  }
}
