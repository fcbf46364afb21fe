/*
 * Content lambda of shape (Composer, Int) -> Unit that calls adSlotLoadEngineLambda34 with the
 * captured slot content, the dismiss callback and the two MutableState holders for outcome and
 * visibility. The holders themselves are captured, not values read from them at construction.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import it.rcs.corriere.core.adv.api.DisplayAdHandle

public class CorriereInFeedAdSlotLambda20(
  private val `$content`: Function5<InFeedLoadOutcome?, DisplayAdHandle, () -> Unit, Composer, Int, Unit>,
  private val `$onDismiss`: () -> Unit,
  private val `$outcomeState`: MutableState<InFeedLoadOutcome?>,
  private val `$visibleState`: MutableState<Boolean?>,
) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    adSlotLoadEngineLambda34(
      content = `$content`,
      onDismiss = `$onDismiss`,
      outcomeState = `$outcomeState`,
      visibleState = `$visibleState`,
      `$composer` = p1,
      `$changed` = p2,
    )
  }
}
