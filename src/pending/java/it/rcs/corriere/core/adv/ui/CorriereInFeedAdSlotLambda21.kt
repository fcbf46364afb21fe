/*
 * Holds the ten arguments for adSlotOutcomeSurfaceLambda0, including the placeholder, the event
 * callback and the compact, loaded and visible flags. It replays that call whenever invoked with a
 * composer and an int.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.adv.api.DisplayAdHandle

public class CorriereInFeedAdSlotLambda21(
  private val `$outcome`: InFeedLoadOutcome,
  private val `$handle`: DisplayAdHandle,
  private val `$modifier`: Modifier,
  private val `$placeholder`: AdSlotPlaceholder,
  private val `$onEvent`: (Boolean) -> Unit,
  private val `$isCompact`: Boolean,
  private val `$isLoaded`: Boolean,
  private val `$isVisible`: Boolean,
  private val `$changed`: Int,
  private val `$changed1`: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    // The captured `$changed` and `$changed1` masks are forwarded as they are. Only the composer
    // and p2, passed as `$force`, come from the caller.
    adSlotOutcomeSurfaceLambda0(
      outcome = `$outcome`,
      handle = `$handle`,
      modifier = `$modifier`,
      placeholder = `$placeholder`,
      onEvent = `$onEvent`,
      isCompact = `$isCompact`,
      isLoaded = `$isLoaded`,
      isVisible = `$isVisible`,
      `$changed` = `$changed`,
      `$changed1` = `$changed1`,
      `$composer` = p1,
      `$force` = p2,
    )
  }
}
