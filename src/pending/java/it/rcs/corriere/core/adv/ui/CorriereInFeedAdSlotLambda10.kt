/*
 * Wraps a call to adSlotLoadEngineLambda35 as a (Composer, Int) -> Unit value, capturing the spec,
 * mode, content and change mask. The Int received at invocation goes in as `$force`, separate from
 * the captured `$changed`.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.Composer
import it.rcs.corriere.core.adv.api.DisplayAdHandle

public class CorriereInFeedAdSlotLambda10(
  private val `$spec`: AdSlotSpec,
  private val `$mode`: AdSlotLifecycleMode,
  private val `$content`: Function5<InFeedLoadOutcome?, DisplayAdHandle, () -> Unit, Composer, Int, Unit>,
  private val `$changed`: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    adSlotLoadEngineLambda35(
      spec = `$spec`,
      mode = `$mode`,
      content = `$content`,
      `$changed` = `$changed`,
      `$composer` = p1,
      `$force` = p2,
    )
  }
}
