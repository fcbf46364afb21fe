/*
 * Adapts a Compose content lambda of shape (Composer, Int) -> Unit into a call to
 * stickyAdSlotSurfaceLambda0. It passes five values captured at construction, plus the composer
 * and change flags supplied at each invocation.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.Composer
import it.rcs.corriere.core.adv.api.DisplayAdHandle

public class CorriereInFeedAdSlotLambda0(
  private val `$outcome`: InFeedLoadOutcome,
  private val `$handle`: DisplayAdHandle,
  private val `$isSticky`: Boolean,
  private val `$isFullWidth`: Boolean,
  private val `$isCollapsed`: Boolean,
) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    stickyAdSlotSurfaceLambda0(
      outcome = `$outcome`,
      handle = `$handle`,
      isSticky = `$isSticky`,
      isFullWidth = `$isFullWidth`,
      isCollapsed = `$isCollapsed`,
      `$composer` = p1,
      `$changed` = p2,
    )
  }
}
