package it.rcs.corriere.core.domain.tracking.model

/**
 * Carries the event together with its common context data.
 */
data class EnrichedTrackingEvent(
    val event: TrackingEvent,
    val commonData: Map<String, String>,
)
