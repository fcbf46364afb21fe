package it.rcs.corriere.feature.videoplayer

/**
 * Milestone progress tracking state for video playback.
 * Tracks which milestones (25%, 50%, 75%) have been reached.
 *
 * @property duration Total video duration in seconds
 * @property startTracked Whether start event was tracked
 * @property completeTracked Whether complete event was tracked
 * @property milestone25Tracked Whether 25% milestone was tracked
 * @property milestone50Tracked Whether 50% milestone was tracked
 * @property milestone75Tracked Whether 75% milestone was tracked
 * @property lastKnownTimeSeconds Latest received playback time in seconds
 */
class MilestoneState {
    var duration: Long = 0
    var startTracked = false
    var completeTracked = false
    var milestone25Tracked = false
    var milestone50Tracked = false
    var milestone75Tracked = false
    var lastKnownTimeSeconds = 0L

    /**
     * Falls back to the duration when no positive time has arrived, e.g. a last time of 0 with a
     * 120-second duration gives 120.
     */
    fun completionTimespent(): Long = lastKnownTimeSeconds.takeIf { it > 0 } ?: duration

    /**
     * Always false while the duration is still unknown (zero).
     */
    fun isNearEnd(epsilonSeconds: Long): Boolean {
        return duration > 0 && lastKnownTimeSeconds >= duration - epsilonSeconds
    }
}
