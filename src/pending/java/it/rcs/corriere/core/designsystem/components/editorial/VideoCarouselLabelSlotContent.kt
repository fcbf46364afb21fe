/*
 * Carries an optional ArticleLabel, an appearance and an Int into
 * `VideoCarouselLabelSlot$lambda$2`. A null label is stored and forwarded unchanged, so the target
 * decides how to handle it.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import it.rcs.corriere.core.domain.feed.ArticleLabel

class VideoCarouselLabelSlotContent(
  val label: ArticleLabel?,
  val appearance: FeedItemAppearance,
  val changed: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, p1: Int) {
    `VideoCarouselLabelSlot$lambda$2`(label, appearance, changed, composer, p1)
  }
}
