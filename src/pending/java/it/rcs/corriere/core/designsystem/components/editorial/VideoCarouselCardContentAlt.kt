/*
 * Holds the same card arguments as VideoCarouselCardContent, but invocation sends them to
 * `VideoCarouselCard$lambda$3` instead of `$lambda$0`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.domain.feed.FeedItem

class VideoCarouselCardContentAlt(
  val item: FeedItem,
  val callbacks: FeedItemCallbacks,
  val appearance: FeedItemAppearance,
  val isLive: Boolean,
  val showSignature: Boolean,
  val modifier: Modifier?,
  val changed: Int,
  val changed1: Int,
) : Function2<Composer, Int, Unit> {
  /**
   * The argument order must match the target's parameters: the six card values, then changed and
   * changed1, then the Composer and p1.
   */
  override fun invoke(composer: Composer, p1: Int) {
    `VideoCarouselCard$lambda$3`(
      item,
      callbacks,
      appearance,
      isLive,
      showSignature,
      modifier,
      changed,
      changed1,
      composer,
      p1,
    )
  }
}
