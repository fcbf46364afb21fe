/*
 * Groups a delay, two time gaps that share one default, and an optional daily show cap.
 */
package it.rcs.corriere.core.adv.dfp.model

data class AdvTimesConfig(
    val delay: Long = 0,
    val timeGap: Long = DEFAULT_TIME_GAP_SECONDS,
    val globalAppTimeGap: Long = DEFAULT_TIME_GAP_SECONDS,
    val maxDailyShows: Int? = null
) {
    companion object {
        /**
         * 60 × 60 × 10 gives 36000, which is ten hours when counted in seconds as the name states.
         */
        const val DEFAULT_TIME_GAP_SECONDS: Long = 60L * 60L * 10L
    }
}
