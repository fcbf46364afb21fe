/*
 * Passes each Boolean it receives to setVisible with the captured visible-state holder.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.MutableState

public class CorriereInFeedAdSlotLambda14(
  private val `$visibleState`: MutableState<Boolean?>,
) : Function1<Boolean, Unit> {
  override fun invoke(p1: Boolean) {
    setVisible(`$visibleState`, p1)
  }
}
