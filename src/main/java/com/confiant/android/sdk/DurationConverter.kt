/*
 * Converts seconds to milliseconds by multiplying by 1000; for example, 1.5 gives 1500.0.
 */
package com.confiant.android.sdk

internal object DurationConverter {

    private const val SECONDS_TO_MILLISECONDS_MULTIPLIER = 1000.0

    @JvmStatic fun secondsToMillis(seconds: Double): Double = seconds * SECONDS_TO_MILLISECONDS_MULTIPLIER

}
