package it.rcs.corriere.core.adv.frequencycap

/**
 * Frequency-cap constants for interstitial ads.
 */
object FrequencyCapWindow {
    /** Maximum number of interstitial shows allowed inside a single daily window. */
    const val MAX_DAILY_SHOWS: Int = 2

    /** Length of the daily window, measured from the first show of that window. */
    const val DAILY_WINDOW_MILLIS: Long = 24L * 60L * 60L * 1_000L // 24 hours
}
