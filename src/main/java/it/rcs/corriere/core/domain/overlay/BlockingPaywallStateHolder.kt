package it.rcs.corriere.core.domain.overlay

import kotlinx.coroutines.flow.StateFlow

// Marca e sottoscrive la visibilita' del paywall bloccante nell'app.
// Ogni chiamante segnala la visibilita' con la propria chiave owner.
interface BlockingPaywallStateHolder {
    /**
     * As a StateFlow it always has a current value and skips repeated equal values.
     */
    val isPaywallVisible: StateFlow<Boolean>
    fun setPaywallVisible(ownerKey: String, visible: Boolean)
}
