package it.rcs.corriere.core.domain.adv.context

/**
 * Mints the ad-request correlator for one page visit: the given time in
 * whole seconds, as a String.
 *
 * `nowMillis` defaults to the current system time.
 */
internal object AdCorrelator {

    private const val MILLIS_PER_SECOND = 1_000L

    /**
     * Integer division drops the milliseconds: 12_999 gives "12", so visits opened within one
     * second share a correlator.
     */
    fun generate(nowMillis: Long = System.currentTimeMillis()): String =
        (nowMillis / MILLIS_PER_SECOND).toString()
}
