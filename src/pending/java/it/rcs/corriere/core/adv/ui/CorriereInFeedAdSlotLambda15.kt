/*
 * No-argument callback that calls resetState on the captured visible-state holder.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.MutableState

public class CorriereInFeedAdSlotLambda15(
  private val `$visibleState`: MutableState<Boolean?>,
) : Function0<Unit> {
  override fun invoke() {
    resetState(`$visibleState`)
  }
}
