/*
 * A no-argument click action that holds callbacks and one FeedItem. When run, it passes both to
 * `$r8$lambda$QDozZzNpVaI2lJeiq7VFCbs7pDs`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.FeedItem

class VideoCarouselItemAltClickAction(
  val callbacks: FeedItemCallbacks,
  val item: FeedItem,
) : Function0<Unit> {
  override fun invoke() {
    `$r8$lambda$QDozZzNpVaI2lJeiq7VFCbs7pDs`(callbacks, item)
  }
}
