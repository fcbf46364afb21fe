/*
 * Thin wrapper whose invoke hands each event unchanged to TrackingService.dispatch; the track*
 * extension functions build their events and call it.
 */
package it.rcs.corriere.core.domain.tracking.usecase

import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.service.TrackingService

/**
 * Pubblica un [TrackingEvent] attraverso il [TrackingService].
 */
class TrackEventUseCase(private val trackingService: TrackingService) {
    operator fun invoke(event: TrackingEvent) {
        trackingService.dispatch(event)
    }
}
