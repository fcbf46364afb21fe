/*
 * Turns each IntSize report into a handleSizeChange call, passing along the captured density and
 * onSize callback.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

public class CorriereInFeedAdSlotLambda1(
  private val `$density`: Density,
  private val `$onSize`: (Int) -> Unit,
) : Function1<IntSize, Unit> {
  override fun invoke(p1: IntSize) {
    handleSizeChange(`$density`, `$onSize`, p1)
  }
}
