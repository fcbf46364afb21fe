/*
 * No-argument callback that calls retryIfEnabled with the sticky flag, slot spec and attempt
 * counter captured when it was built.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.MutableIntState

public class CorriereInFeedAdSlotLambda16(
  private val `$isSticky`: Boolean,
  private val `$effectiveSpec`: AdSlotSpec,
  private val `$attempt`: MutableIntState,
) : Function0<Unit> {
  override fun invoke() {
    retryIfEnabled(
      isSticky = `$isSticky`,
      spec = `$effectiveSpec`,
      attempt = `$attempt`,
    )
  }
}
