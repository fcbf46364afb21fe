/*
 * Wraps a call to adaptiveWidthMeasuringBoxLambda3 as a (Composer, Int) -> Unit value, capturing
 * the measured flag, width callback, inner content and change mask. The caller's Int becomes
 * `$force`.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.Composer

public class CorriereInFeedAdSlotLambda2(
  private val `$isMeasured`: Boolean,
  private val `$onWidth`: (Int) -> Unit,
  private val `$content`: Function2<Composer, Int, Unit>,
  private val `$changed`: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    adaptiveWidthMeasuringBoxLambda3(
      isMeasured = `$isMeasured`,
      onWidth = `$onWidth`,
      content = `$content`,
      `$changed` = `$changed`,
      `$composer` = p1,
      `$force` = p2,
    )
  }
}
