/*
 * Binds one FeedItem to its callbacks as a Function0. Each invoke hands the pair to
 * `$r8$lambda$xyoxSlosvZwEd_l5XVHhE27LB4g` and returns Unit.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.FeedItem

class VideoCarouselItemClickAction(
  val callbacks: FeedItemCallbacks,
  val item: FeedItem,
) : Function0<Unit> {
  override fun invoke() {
    `$r8$lambda$xyoxSlosvZwEd_l5XVHhE27LB4g`(callbacks, item)
  }
}
