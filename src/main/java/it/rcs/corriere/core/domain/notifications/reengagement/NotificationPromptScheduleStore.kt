package it.rcs.corriere.core.domain.notifications.reengagement

/**
 * Persistenza per lo stato dello scheduler della richiesta di
 * POST_NOTIFICATIONS.
 */
interface NotificationPromptScheduleStore {

    /**
     * Snapshot `(shownCount, lastShownAt)` corrente.
     */
    suspend fun currentState(): NotificationPromptScheduleState

    /**
     * Registra la presentazione della richiesta all'istante [now].
     */
    suspend fun recordShownNow(now: Long)
}
