/*
 * Adapts advLabelLambda1 to the (Composer, Int) -> Unit shape, capturing a nullable modifier, a
 * visibility flag and two change masks. The caller's Int is forwarded as `$force`.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

public class CorriereInFeedAdSlotLambda27(
  private val `$modifier`: Modifier?,
  private val `$isVisible`: Boolean,
  private val `$changed`: Int,
  private val `$changed1`: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    advLabelLambda1(
      modifier = `$modifier`,
      isVisible = `$isVisible`,
      `$changed` = `$changed`,
      `$changed1` = `$changed1`,
      `$composer` = p1,
      `$force` = p2,
    )
  }
}
