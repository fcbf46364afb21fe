@file:JvmName("AudioPriceRulesConfigKt")

package it.rcs.corriere.core.domain.audio.price

import java.util.concurrent.TimeUnit

private const val DAYS_PER_MONTH = 30L

private const val DAYS_PER_YEAR = 365L

/**
 * Converts the configured freemium trial period into raw milliseconds.
 *
 * Returns `null` when required fields are missing.
 */
fun FreemiumPriceModeData.trialPeriodMillis(): Long? {
    val unit = audioPriceTrialPeriod ?: return null
    val duration = audioPriceTrialPeriodDuration?.toLong() ?: return null

    return when (unit) {
        AudioPriceTrialPeriod.DAILY -> TimeUnit.DAYS.toMillis(duration)
        // Months count as 30 days: duration 2 gives 60 days, or 5,184,000,000 ms.
        AudioPriceTrialPeriod.MONTHLY -> TimeUnit.DAYS.toMillis(duration * DAYS_PER_MONTH)
        // Years count as 365 days, with no leap-year adjustment.
        AudioPriceTrialPeriod.YEARLY -> TimeUnit.DAYS.toMillis(duration * DAYS_PER_YEAR)
    }
}
