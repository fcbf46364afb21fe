/*
 * Combines paywall requests from several independent owners into one visibility flag, published as
 * a StateFlow that starts false.
 */
package it.rcs.corriere.core.data.overlay

import it.rcs.corriere.core.domain.overlay.BlockingPaywallStateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class DefaultBlockingPaywallStateHolder : BlockingPaywallStateHolder {
    private val lock = Any()
    /**
     * Duplicate keys collapse, so an owner that shows the paywall twice needs only one hide call,
     * and hiding an unknown key changes nothing.
     */
    private val visibleOwners = linkedSetOf<String>()
    private val _isPaywallVisible = MutableStateFlow(false)

    override val isPaywallVisible: StateFlow<Boolean> = _isPaywallVisible.asStateFlow()

    // The paywall stays visible while at least one owner requests it.
    override fun setPaywallVisible(ownerKey: String, visible: Boolean) {
        // The lock keeps the set update and the republished flag together. For example, A shows, B
        // shows, A hides leaves {B}, so the flag stays true.
        synchronized(lock) {
            if (visible) {
                visibleOwners += ownerKey
            } else {
                visibleOwners -= ownerKey
            }
            _isPaywallVisible.value = visibleOwners.isNotEmpty()
        }
    }
}
