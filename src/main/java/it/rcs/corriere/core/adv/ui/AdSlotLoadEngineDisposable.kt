/*
 * Releases an ad handle when a Compose disposable effect ends, unless the handle cache still holds
 * it for this context and slot.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.DisposableEffectResult
import it.rcs.corriere.core.adv.api.DisplayAdHandle

class AdSlotLoadEngineDisposable(
    internal val current: DisplayAdHandle?,
    internal val lifecycleMode: AdSlotLifecycleMode,
    internal val handleCache: AdSlotHandleCache,
    internal val contextKey: String,
    internal val slotId: String,
) : DisposableEffectResult {
    override fun dispose() {
        if (current != null) {
            // Auto-refresh slots are marked not viewable before any destroy; other modes skip this
            // step.
            if (lifecycleMode == AdSlotLifecycleMode.AutoRefresh) {
                current.updateViewability(false)
            }
            // Handles kept in the cache stay alive for reuse.
            if (!handleCache.isCached(contextKey, slotId, current)) {
                current.destroy()
            }
        }
    }
}
