/*
 * Supplies the body of a Compose DisposableEffect. When run, it calls bindHandleEffect with the
 * captured handle state, lifecycle mode, handle cache, placement id and slot key.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import it.rcs.corriere.core.adv.api.DisplayAdHandle

public class CorriereInFeedAdSlotLambda17(
  private val `$handle`: MutableState<DisplayAdHandle?>,
  private val `$mode`: AdSlotLifecycleMode,
  private val `$handleCache`: AdSlotHandleCache,
  private val `$placementId`: String,
  private val `$slotKey`: String,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
  /**
   * The DisposableEffectResult from bindHandleEffect is returned unchanged, so its dispose step is
   * the one Compose runs when the effect leaves.
   */
  override fun invoke(p1: DisposableEffectScope): DisposableEffectResult =
    bindHandleEffect(
      handle = `$handle`,
      mode = `$mode`,
      handleCache = `$handleCache`,
      placementId = `$placementId`,
      slotKey = `$slotKey`,
      `$this$DisposableEffect` = p1,
    )
}
