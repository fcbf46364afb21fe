package it.rcs.corriere.webview

import java.util.concurrent.TimeUnit

/**
 * Names, domain and lifetime of the ADV identity cookies the app seeds into
 * the system cookie store (see AdvIdentityCookieSeeder).
 */
object AdvIdentityCookieContract {

    /** Identity-bearing cookies seeded for ad-tech identity matching. */
    const val NAME_UE_SEG = "UESeg"
    const val NAME_S_FID = "s_fid"
    const val NAME_PPID = "ppid"
    const val NAME_S_FID_HASHED = "s_fid_hashed"

    /** Apex cookie domain. */
    const val DOMAIN = ".newsapp.example"

    /** Cookie lifetime (365 days). */
    private const val MAX_AGE_DAYS = 365L
    /**
     * 365 days is 31,536,000,000 ms, which fits in a Long and is added to the current time at
     * seeding.
     */
    val MAX_AGE_MS: Long = TimeUnit.DAYS.toMillis(MAX_AGE_DAYS)
}
