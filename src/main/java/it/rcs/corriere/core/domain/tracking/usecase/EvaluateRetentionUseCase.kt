package it.rcs.corriere.core.domain.tracking.usecase

import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.repository.TrackingStateRepository
import it.rcs.corriere.core.domain.tracking.service.TrackingService

/**
 * Valuta i milestone di retention in base ai giorni
 * trascorsi dal primo avvio e dispatcha l'evento quando raggiunto,
 * una volta sola per milestone (flag persistito nel repository).
 */
class EvaluateRetentionUseCase(
    private val trackingService: TrackingService,
    private val repository: TrackingStateRepository,
) {
    suspend operator fun invoke(daysSinceFirstLaunch: Int) {
        val (event, key) = resolveMilestone(daysSinceFirstLaunch) ?: return
        // Each key fires at most once. A single call on day 40 can only fire retention30.
        if (repository.firedRetentionEvents().contains(key)) return // già tracciato
        trackingService.dispatch(event)
        // The flag is marked after dispatch, so a failure between the two steps repeats the event
        // on the next call rather than losing it.
        repository.markRetentionEventFired(key)
    }

    private companion object {
        const val FIRST_LAUNCH_DAYS = 0 // primo avvio
        const val RETENTION_7_LOWER = 8
        const val RETENTION_7_UPPER = 29
        const val RETENTION_30_THRESHOLD = 30

        // Chiavi dei flag one-shot persistiti: **non devono cambiare** una volta rilasciate,
        // altrimenti si re-invierebbe un milestone già tracciato agli utenti esistenti.
        internal const val KEY_RETENTION_1 = "retention1"
        internal const val KEY_RETENTION_7 = "retention7"
        internal const val KEY_RETENTION_30 = "retention30"
    }

    /**
     * The windows are: 0 or less gives retention1, 8..29 gives retention7, and 31 or more gives
     * retention30. Days 1..7 and exactly 30 match nothing and dispatch no event.
     */
    private fun resolveMilestone(days: Int): Pair<TrackingEvent, String>? = when {
        days <= FIRST_LAUNCH_DAYS -> TrackingEvent.TrackingAction.Retention1 to KEY_RETENTION_1
        days in RETENTION_7_LOWER..RETENTION_7_UPPER -> TrackingEvent.TrackingAction.Retention7 to KEY_RETENTION_7
        days > RETENTION_30_THRESHOLD -> TrackingEvent.TrackingAction.Retention30 to KEY_RETENTION_30
        else -> null
    }
}
