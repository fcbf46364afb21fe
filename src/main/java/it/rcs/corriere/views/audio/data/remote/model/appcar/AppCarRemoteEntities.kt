/*
 * Converts a freemium audio trial period into milliseconds, turning its unit into days first.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

import java.util.concurrent.TimeUnit

fun FreemiumPriceModeData.getTrialPeriodInMillis() : Long {
    return audioPriceTrialPeriod.let {
        when(it) {
            // Months count as 30 days and years as 365, so a MONTHLY duration of 2 gives 60 days.
            AudioPriceTrialPeriod.MONTHLY -> TimeUnit.DAYS.toMillis(audioPriceTrialPeriodDuration * 30)
            AudioPriceTrialPeriod.DAILY -> TimeUnit.DAYS.toMillis(audioPriceTrialPeriodDuration)
            AudioPriceTrialPeriod.YEARLY -> TimeUnit.DAYS.toMillis(audioPriceTrialPeriodDuration * 365L)
        }
    }
}
