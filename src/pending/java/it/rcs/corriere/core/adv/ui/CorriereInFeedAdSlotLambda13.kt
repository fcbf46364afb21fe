/*
 * Passes each Boolean it receives to setDisplayed with the captured displayed-state holder.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.MutableState

public class CorriereInFeedAdSlotLambda13(
  private val `$displayedState`: MutableState<Boolean?>,
) : Function1<Boolean, Unit> {
  override fun invoke(p1: Boolean) {
    setDisplayed(`$displayedState`, p1)
  }
}
