package it.rcs.corriere.core.adv.liveramp.identity

/**
 * Age rules for a stored identity, measured from its last refresh.
 *
 * - younger than [REFRESH_AFTER_MILLIS]: used as is;
 * - younger than [TTL_MILLIS]: still usable, and its envelope is refreshed;
 * - older: expired, a new envelope is generated.
 *
 * A last-refresh time in the future (clock moved back) counts as age 0.
 */
internal object LiveRampRefreshPolicy {

    /** One day. */
    const val REFRESH_AFTER_MILLIS: Long = 24L * 60L * 60L * 1000L

    /** Fifteen days. */
    const val TTL_MILLIS: Long = 15L * REFRESH_AFTER_MILLIS

    fun isWithinTtl(identity: LiveRampIdentity, nowMillis: Long): Boolean =
        ageOf(identity, nowMillis) < TTL_MILLIS

    fun decide(identity: LiveRampIdentity, nowMillis: Long): LiveRampRefreshDecision {
        val age = ageOf(identity, nowMillis)
        return when {
            age < REFRESH_AFTER_MILLIS -> LiveRampRefreshDecision.NONE
            age < TTL_MILLIS -> LiveRampRefreshDecision.REFRESH
            else -> LiveRampRefreshDecision.REGENERATE
        }
    }

    private fun ageOf(identity: LiveRampIdentity, nowMillis: Long): Long =
        (nowMillis - identity.lastRefreshTimeMillis).coerceAtLeast(0L)
}
