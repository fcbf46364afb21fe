package it.rcs.corriere.core.domain.tracking.service

import it.rcs.corriere.core.domain.tracking.model.EnrichedTrackingEvent

/**
 * Contratto di un backend analytics. Ogni adapter riceve un [EnrichedTrackingEvent]
 * e lo convoglia all'SDK sottostante.
 */
interface TrackingAdapter {
    fun setUser(userId: String)
    fun clearUser()
    /**
     * Receives the enriched form, never the plain TrackingEvent that TrackingService.dispatch
     * takes.
     */
    fun handle(event: EnrichedTrackingEvent)
}
