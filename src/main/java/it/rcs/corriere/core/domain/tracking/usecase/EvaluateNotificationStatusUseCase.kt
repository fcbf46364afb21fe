package it.rcs.corriere.core.domain.tracking.usecase

import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.repository.TrackingStateRepository
import it.rcs.corriere.core.domain.tracking.service.TrackingService

/**
 * Valuta lo stato delle notifiche push e dispatcha
 * notification_on o notification_off solo se il valore è cambiato
 * rispetto all'ultimo registrato (nessun tracking se invariato).
 *
 * @param currentEnabled
 * stato corrente delle notifiche.
 */
class EvaluateNotificationStatusUseCase(
    private val trackingService: TrackingService,
    private val repository: TrackingStateRepository,
) {
    suspend operator fun invoke(currentEnabled: Boolean) {
        val lastStatus = repository.lastPushStatus()
        // Nessun tracking se il valore non è cambiato rispetto all'ultimo registrato;
        // un lastStatus assente (null) conta come cambiamento
        if (lastStatus == currentEnabled) return
        val action = if (currentEnabled) TrackingEvent.TrackingAction.NotificationsOn
                     else TrackingEvent.TrackingAction.NotificationsOff
        // The event is dispatched before the status is saved. If setLastPushStatus fails, the next
        // call still sees the old value and dispatches again.
        trackingService.dispatch(action)
        repository.setLastPushStatus(currentEnabled)
    }
}
