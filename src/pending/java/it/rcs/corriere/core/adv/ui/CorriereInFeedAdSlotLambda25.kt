/*
 * Handle callback that gives each possibly null handle to storeHandle with the captured reference.
 */
package it.rcs.corriere.core.adv.ui

import it.rcs.corriere.core.adv.api.DisplayAdHandle
import kotlin.jvm.internal.Ref

public class CorriereInFeedAdSlotLambda25(
  private val `$ref`: Ref.ObjectRef<DisplayAdHandle?>,
) : Function1<DisplayAdHandle?, Unit> {
  override fun invoke(p1: DisplayAdHandle?) {
    storeHandle(`$ref`, p1)
  }
}
