package it.rcs.corriere.core.domain.notifications.reengagement

import kotlinx.coroutines.flow.StateFlow

/**
 * Port di dominio che coordina le sorgenti di re-engagement: ogni sorgente
 * chiama [requestShow] per spedire un `ReEngagementTrigger`, l'host UI
 * osserva [trigger] e la dismissione viene segnalata via [dismissed].
 */
interface ReEngagementCoordinator {

    /**
     * `StateFlow` osservabile dall'host. `null` = nessun prompt pending.
     */
    val trigger: StateFlow<ReEngagementTrigger?>

    /**
     * Spedisce un trigger pending.
     */
    fun requestShow(trigger: ReEngagementTrigger)

    /**
     * Invocato quando l'utente dismette il prompt.
     */
    fun dismissed()
}
