package it.rcs.corriere.verticalvideo

/**
 * Stato del tracciamento di una visita.
 * [data class] per supportare `copy()` nella transizione di stato.
 */
internal data class VisitTracking(
    /** ID del video della visita. */
    val videoId: String,
    /** Indica se l'evento di start è stato emesso. */
    val startEmitted: Boolean = false,
    /** Milestone percentuali (25/50/75) già emesse nella visita. */
    val milestonesEmitted: Set<Int> = emptySet(),
    /** Indica se l'evento di complete è stato emesso. */
    val completeEmitted: Boolean = false
)
