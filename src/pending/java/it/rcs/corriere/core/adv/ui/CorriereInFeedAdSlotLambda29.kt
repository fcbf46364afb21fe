/*
 * Wraps corriereInFeedAdSlotLambda1 as a (Composer, Int) -> Unit value, capturing the feed ad
 * slot, modifier and two change masks. p2 from the caller is passed as `$force`, separate from the
 * captured masks.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.domain.feed.model.FeedEntry

public class CorriereInFeedAdSlotLambda29(
  private val `$slot`: FeedEntry.AdSlot,
  private val `$modifier`: Modifier,
  private val `$changed`: Int,
  private val `$changed1`: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    corriereInFeedAdSlotLambda1(
      slot = `$slot`,
      `$modifier` = `$modifier`,
      `$changed` = `$changed`,
      `$changed1` = `$changed1`,
      `$composer` = p1,
      `$force` = p2,
    )
  }
}
