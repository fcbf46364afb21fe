/*
 * Bundles a list of feed items with their callbacks, appearance, signature flag, card width,
 * compact flag and a ScrollState. On each invocation it forwards them to
 * `VideoCarouselCardsRow_WH_ejsw$lambda$2`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import it.rcs.corriere.core.domain.feed.FeedItem

class VideoCarouselCardsRowContent(
  val items: List<FeedItem>,
  val callbacks: FeedItemCallbacks,
  val appearance: FeedItemAppearance,
  val showSignature: Boolean,
  val cardWidth: Float,
  val isCompact: Boolean,
  val scrollState: ScrollState,
  val changed: Int,
) : Function2<Composer, Int, Unit> {
  /**
   * The ScrollState is held by reference, so every invocation of one instance passes the same
   * scroll state object.
   */
  override fun invoke(composer: Composer, p1: Int) {
    `VideoCarouselCardsRow_WH_ejsw$lambda$2`(
      items,
      callbacks,
      appearance,
      showSignature,
      cardWidth,
      isCompact,
      scrollState,
      changed,
      composer,
      p1,
    )
  }
}
