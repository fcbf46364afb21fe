/*
 * Holds a video ID, its last position in milliseconds, and an advancing-tick count.
 */
package it.rcs.corriere.verticalvideo

internal data class TickPromotionCandidate(
    val videoId: String,
    val lastPositionMs: Long,
    val advancingTicks: Int
)
