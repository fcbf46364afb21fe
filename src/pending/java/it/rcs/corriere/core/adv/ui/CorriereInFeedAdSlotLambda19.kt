/*
 * Forwards each Int it receives to setAttempt on the captured attempt counter.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.MutableIntState

public class CorriereInFeedAdSlotLambda19(
  private val `$attempt`: MutableIntState,
) : Function1<Int, Unit> {
  override fun invoke(p1: Int) {
    setAttempt(`$attempt`, p1)
  }
}
