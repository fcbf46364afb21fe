/*
 * Packs the nine arguments for stickyAdSlotSurfaceLambda1 into an object of shape (Composer, Int)
 * -> Unit, so the call can be repeated with only a composer and an int. All nine values are fixed
 * at construction.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.adv.api.DisplayAdHandle

public class CorriereInFeedAdSlotLambda11(
  private val `$outcome`: InFeedLoadOutcome,
  private val `$handle`: DisplayAdHandle,
  private val `$onDismiss`: () -> Unit,
  private val `$isSticky`: Boolean,
  private val `$modifier`: Modifier,
  private val `$isFullWidth`: Boolean,
  private val `$isCollapsed`: Boolean,
  private val `$changed`: Int,
  private val `$changed1`: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    // The two captured change masks travel as `$changed` and `$changed1`, while p2 from the caller
    // is passed as `$force`; keep these three distinct when editing.
    stickyAdSlotSurfaceLambda1(
      outcome = `$outcome`,
      handle = `$handle`,
      onDismiss = `$onDismiss`,
      isSticky = `$isSticky`,
      modifier = `$modifier`,
      isFullWidth = `$isFullWidth`,
      isCollapsed = `$isCollapsed`,
      `$changed` = `$changed`,
      `$changed1` = `$changed1`,
      `$composer` = p1,
      `$force` = p2,
    )
  }
}
