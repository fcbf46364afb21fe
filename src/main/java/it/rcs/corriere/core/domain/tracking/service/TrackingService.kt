package it.rcs.corriere.core.domain.tracking.service

import it.rcs.corriere.core.domain.tracking.model.TrackingEvent

/**
 * Punto di dispatch degli eventi di tracking. Riceve un [TrackingEvent] e lo inoltra agli adapter
 * di backend registrati.
 */
interface TrackingService {
    /**
     * Takes the plain event. Adapters only see it after it becomes an EnrichedTrackingEvent.
     */
    fun dispatch(event: TrackingEvent)
    fun setUser(userId: String)
    fun clearUser()
}
