/*
 * Captures a display ad handle, ad size, modifier, UI-event callback, compact and loading flags
 * and two change masks. On invocation it calls loadedBannerLambda0 with them plus the caller's
 * composer.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.adv.api.DisplayAdHandle
import it.rcs.corriere.core.domain.adv.config.AdvSize

public class CorriereInFeedAdSlotLambda3(
  private val `$handle`: DisplayAdHandle,
  private val `$size`: AdvSize,
  private val `$modifier`: Modifier,
  private val `$onEvent`: (AdUiEvent) -> Unit,
  private val `$isCompact`: Boolean,
  private val `$isLoading`: Boolean,
  private val `$changed`: Int,
  private val `$changed1`: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    // p2 goes in as `$force`, while the two masks fixed at construction pass through unchanged;
    // only the composer and p2 vary between calls.
    loadedBannerLambda0(
      handle = `$handle`,
      size = `$size`,
      modifier = `$modifier`,
      onEvent = `$onEvent`,
      isCompact = `$isCompact`,
      isLoading = `$isLoading`,
      `$changed` = `$changed`,
      `$changed1` = `$changed1`,
      `$composer` = p1,
      `$force` = p2,
    )
  }
}
