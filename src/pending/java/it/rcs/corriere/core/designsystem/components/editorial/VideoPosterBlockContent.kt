/*
 * Holds a poster image, a video badge, an article label and an index. When invoked, it forwards
 * them to `VideoPosterBlock$lambda$1`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import it.rcs.corriere.core.domain.feed.ArticleLabel
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.VideoBadge

class VideoPosterBlockContent(
  val image: FeedImage,
  val badge: VideoBadge,
  val label: ArticleLabel,
  val index: Int,
) : Function2<Composer, Int, Unit> {
  /**
   * There is no stored changed field here. The incoming Int, named changed in this method, is
   * passed straight on as the last argument.
   */
  override fun invoke(composer: Composer, changed: Int) {
    `VideoPosterBlock$lambda$1`(image, badge, label, index, composer, changed)
  }
}
