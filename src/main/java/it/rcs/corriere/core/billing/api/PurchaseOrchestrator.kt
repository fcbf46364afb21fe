package it.rcs.corriere.core.billing.api

import android.app.Activity
import it.rcs.corriere.core.billing.model.PurchaseEvent
import it.rcs.corriere.core.billing.model.PurchaseState
import it.rcs.corriere.core.billing.model.RestorablePurchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Facade pubblica per il flusso di acquisto (start, cleanup, eventi).
 */
interface PurchaseOrchestrator {
    /**
     * StateFlow always holds a current value, so a new collector sees the latest purchase state at
     * once.
     */
    val state: StateFlow<PurchaseState>
    /**
     * Purchase events, exposed apart from the state.
     */
    val events: Flow<PurchaseEvent>
    /**
     * Avvia il flusso di acquisto. [isChangeOffer] indica se si tratta di un cambio di offerta.
     */
    fun start(activity: Activity, productId: String, isChangeOffer: Boolean = false)
    fun cleanup()

    /**
     * Recupera gli acquisti ripristinabili.
     */
    suspend fun queryRestorablePurchases(): Result<List<RestorablePurchase>>
}
