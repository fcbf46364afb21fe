/*
 * Semantics block with no captured state that applies describeSemantics to whatever
 * SemanticsPropertyReceiver it is given.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

public class CorriereInFeedAdSlotLambda26 : Function1<SemanticsPropertyReceiver, Unit> {
  override fun invoke(p1: SemanticsPropertyReceiver) {
    describeSemantics(p1)
  }
}
