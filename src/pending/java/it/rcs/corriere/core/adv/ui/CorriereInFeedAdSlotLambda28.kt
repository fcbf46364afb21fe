/*
 * Slot content lambda of the same five-argument type as the content captured by the load-engine
 * wrappers. On each call it combines the captured modifier and feed ad slot with the outcome,
 * handle and dismiss callback it receives, then calls corriereInFeedAdSlotLambda0.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.adv.api.DisplayAdHandle
import it.rcs.corriere.core.domain.feed.model.FeedEntry

public class CorriereInFeedAdSlotLambda28(
  private val `$modifier`: Modifier,
  private val `$slot`: FeedEntry.AdSlot,
) : Function5<InFeedLoadOutcome?, DisplayAdHandle, () -> Unit, Composer, Int, Unit> {
  override fun invoke(
    p1: InFeedLoadOutcome?,
    p2: DisplayAdHandle,
    p3: () -> Unit,
    p4: Composer,
    p5: Int,
  ) {
    corriereInFeedAdSlotLambda0(
      `$modifier` = `$modifier`,
      `$slot` = `$slot`,
      outcome = p1,
      handle = p2,
      onDismiss = p3,
      `$composer` = p4,
      `$changed` = p5,
    )
  }
}
