/*
 * Serializable ad timing settings; when a JSON key is absent, delay falls back to zero, both time
 * gaps to DEFAULT_TIME_GAP_SECONDS and the daily show cap to null.
 */
package it.rcs.corriere.core.adv.dfp.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdvTimesConfigDto(
    val delay: Long = 0,
    @SerialName("time_gap") val timeGap: Long = DEFAULT_TIME_GAP_SECONDS,
    @SerialName("global_app_time_gap") val globalAppTimeGap: Long = DEFAULT_TIME_GAP_SECONDS,
    @SerialName("max_daily_shows") val maxDailyShows: Int? = null
) {
    companion object {
        const val DEFAULT_TIME_GAP_SECONDS = 36_000L
    }
}
