package it.rcs.corriere.feature.videoplayer

/**
 * Video tracking callbacks.
 */
data class VideoTrackingCallbacks(
    val onVideoStartTracked: () -> Unit = {},
    /**
     * Fired as the watch crosses a milestone, with the milestone percent first.
     */
    val onMilestoneTracked: (Int, Long) -> Unit = { _, _ -> },
    val onVideoCompleteTracked: (Long) -> Unit = {},
)
