package it.rcs.corriere.core.adv.frequencycap

import android.util.Log
import kotlin.math.max

private const val LOG_TAG = "InterstitialFrequencyCapGate"

/**
 * Frequency capping per gli interstitial.
 *
 * Applica all'interstitial due vincoli indipendenti. L’uno è il cooldown minimo
 * tra due spot, L’altro è il cap giornaliero su una finestra da 24h.
 *
 * • [cooldownMillisProvider]: finestra minima tra due interstitial.
 * • [maxDailyShowsProvider]: massimo interstitial per finestra da 24h.
 * • [globalAppTimeGapMillisProvider]: intervallo minimo globale; come cooldown
 *   effettivo si usa il maggiore tra questo e [cooldownMillisProvider].
 */
class InterstitialFrequencyCapGate(
    private val store: InterstitialFrequencyCapStore,
    private val cooldownMillisProvider: () -> Long = { DEFAULT_COOLDOWN_MILLIS },
    private val maxDailyShowsProvider: () -> Int = { DEFAULT_MAX_DAILY_SHOWS },
    private val globalAppTimeGapMillisProvider: () -> Long = { DEFAULT_COOLDOWN_MILLIS },
) {

    // Cooldown is checked before the daily cap, and each block reports how long is left to wait.
    suspend fun canShow(now: Long): GateDecision {
        val snapshot = store.snapshot()
        val maxShows = maxDailyShowsProvider()
        // The larger of the two gaps wins. With the defaults both are 10h, so the cooldown is 10h.
        val cooldown = max(cooldownMillisProvider(), globalAppTimeGapMillisProvider())

        val timeSinceLast = now - snapshot.lastShowTimestampMillis
        // A last show in the future means the clock moved back, so the full cooldown is applied.
        if (timeSinceLast < 0) {
            Log.w(LOG_TAG, "negative time delta detected — treating as cooldown")
            return GateDecision.BlockedByCooldown(cooldown)
        }
        // A timestamp of 0 means nothing was shown yet. Example: a 10h cooldown with the last show
        // 4h ago blocks for 6h.
        if (snapshot.lastShowTimestampMillis > 0L && timeSinceLast < cooldown) {
            return GateDecision.BlockedByCooldown(cooldown - timeSinceLast)
        }

        val windowElapsed = now - snapshot.dailyWindowStartMillis
        // A start of 0 means no window yet. A window older than 24h has expired and its count is
        // ignored.
        val windowActive =
            snapshot.dailyWindowStartMillis > 0L &&
                windowElapsed < DAILY_WINDOW_MILLIS

        // Example: max 2, count 2, window opened 20h ago blocks for 4h more.
        if (windowActive && snapshot.dailyShowCount >= maxShows) {
            return GateDecision.BlockedByDailyLimit(
                DAILY_WINDOW_MILLIS - windowElapsed,
            )
        }

        return GateDecision.Allowed
    }

    companion object {
        const val DEFAULT_COOLDOWN_MILLIS: Long = 10L * 60 * 60 * 1000 // 10h
        const val DEFAULT_MAX_DAILY_SHOWS: Int = 2

        private const val DAILY_WINDOW_MILLIS: Long = 24L * 60 * 60 * 1000
    }
}
