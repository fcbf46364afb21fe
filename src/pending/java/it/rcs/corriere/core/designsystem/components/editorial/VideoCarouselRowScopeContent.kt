/*
 * A three-argument function that receives a BoxWithConstraintsScope as well as the Composer and an
 * Int. It combines the scope with its stored items, callbacks, appearance, signature flag and
 * ScrollState when calling `VideoCarouselRow$lambda$0`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import it.rcs.corriere.core.domain.feed.FeedItem

class VideoCarouselRowScopeContent(
  val items: List<FeedItem>,
  val callbacks: FeedItemCallbacks,
  val appearance: FeedItemAppearance,
  val showSignature: Boolean,
  val scrollState: ScrollState,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
  /**
   * The scope goes after the stored fields and before the Composer, so the target gets the
   * constraints of the box it runs in.
   */
  override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, p2: Int) {
    `VideoCarouselRow$lambda$0`(
      items,
      callbacks,
      appearance,
      showSignature,
      scrollState,
      scope,
      composer,
      p2,
    )
  }
}
