/*
 * Handle callback that passes each possibly null handle to onHandleReady, along with the captured
 * handle reference and engine dependencies.
 */
package it.rcs.corriere.core.adv.ui

import it.rcs.corriere.core.adv.api.DisplayAdHandle
import kotlin.jvm.internal.Ref

public class CorriereInFeedAdSlotLambda24(
  private val `$ref`: Ref.ObjectRef<DisplayAdHandle?>,
  private val `$deps`: AdSlotEngineDeps,
) : Function1<DisplayAdHandle?, Unit> {
  override fun invoke(p1: DisplayAdHandle?) {
    onHandleReady(`$ref`, `$deps`, p1)
  }
}
