package it.rcs.corriere.feature.videoplayer

/**
 * Canonical video milestone segment labels.
 */
object VideoSegment {
    private const val MILESTONE_PERCENT_25 = 25
    private const val MILESTONE_PERCENT_50 = 50

    /** Segment reported at the 25 % milestone. */
    const val SEGMENT_25_50 = "25-50"
    /** Segment reported at the 50 % milestone. */
    const val SEGMENT_50_75 = "50-75"
    /** Segment reported for any other milestone. */
    const val SEGMENT_75_100 = "75-100"

    /**
     * Segment label to report when a milestone is crossed; any percent other than
     * 25 or 50 maps to the last segment.
     */
    fun forMilestone(percent: Int): String = when (percent) {
        MILESTONE_PERCENT_25 -> SEGMENT_25_50
        MILESTONE_PERCENT_50 -> SEGMENT_50_75
        else -> SEGMENT_75_100
    }
}
