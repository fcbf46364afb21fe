/*
 * Forwards each Boolean it receives to setHandleVisible for the captured ad handle.
 */
package it.rcs.corriere.core.adv.ui

import it.rcs.corriere.core.adv.api.DisplayAdHandle

public class CorriereInFeedAdSlotLambda22(
  private val `$handle`: DisplayAdHandle,
) : Function1<Boolean, Unit> {
  override fun invoke(p1: Boolean) {
    setHandleVisible(`$handle`, p1)
  }
}
