/*
 * Forwards each outcome, including null, to setLoadOutcome along with the captured MutableState it
 * targets.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.MutableState

public class CorriereInFeedAdSlotLambda12(
  private val `$outcomeState`: MutableState<InFeedLoadOutcome?>,
) : Function1<InFeedLoadOutcome?, Unit> {
  override fun invoke(p1: InFeedLoadOutcome?) {
    setLoadOutcome(`$outcomeState`, p1)
  }
}
