package it.rcs.corriere.webview

import android.util.Log

import it.rcs.corriere.core.common.webview.cookies.WebViewCookie
import it.rcs.corriere.core.common.webview.cookies.WebViewCookieInjector
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.adv.identity.AdvPpidHasher
import it.rcs.corriere.core.domain.adv.identity.ExperienceCloudIdProvider
import it.rcs.corriere.core.domain.webview.cleaner.SystemCookiePurgeSignal

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * Application-scoped listener that seeds the ADV identity cookies
 * ([AdvIdentityCookieContract]) into the system cookie store.
 *
 * The ECID is fetched from [ExperienceCloudIdProvider]. The `ppid` and
 * `s_fid_hashed` values are derived from it via [AdvPpidHasher].
 *
 * Retry-with-backoff: if the ECID cannot be resolved (null, blank or an
 * exception), the seeder backs off following [RETRY_DELAYS_MS] and retries
 * up to [MAX_ATTEMPTS] times in total; after that it logs a warning and
 * gives up without seeding.
 *
 * ## Trigger paths
 *
 * Once the ECID is resolved, two signals drive a (re-)seed:
 *   1. Every emission of [SystemCookiePurgeSignal.purges].
 *   2. Every emission of the authentication state.
 */
class AdvIdentityCookieSeeder(
    private val experienceCloudIdProvider: ExperienceCloudIdProvider,
    private val cookieInjector: WebViewCookieInjector,
    private val authStateHolder: AuthStateHolder,
    private val systemCookiePurgeSignal: SystemCookiePurgeSignal,
    private val appScope: CoroutineScope,
) {

    private var job: Job? = null

    /**
     * Idempotently starts the seeding listener.
     *
     * On first call: launches a coroutine that resolves the ECID with
     * retry/backoff and then listens for seed triggers. Subsequent calls
     * are no-ops while the job is still active.
     */
    fun start() {
        // A job that has finished (gave up or was cancelled) is not active, so a later call starts
        // a fresh run.
        if (job?.isActive == true) return
        job = appScope.launch {
            val ecid = resolveEcidWithRetry()
            if (ecid.isNullOrBlank()) {
                Log.w(TAG, "ECID unresolved after $MAX_ATTEMPTS attempts — ADV identity cookies not seeded")
                return@launch
            }
            seedOnTriggers(ecid)
        }
    }

    /**
     * Attempts to resolve the ECID, retrying with exponential backoff on
     * null or blank results. Returns the ECID string on success, null if
     * all attempts failed.
     */
    private suspend fun resolveEcidWithRetry(): String? {
        for (attempt in 1..MAX_ATTEMPTS) {
            if (attempt > 1) {
                // Attempt n waits RETRY_DELAYS_MS[n - 2]: attempt 2 waits 1 s and attempt 5 waits
                // 8 s, about 15 s in total before giving up.
                delay(RETRY_DELAYS_MS[attempt - 2])
            }
            val ecid = resolveEcidAttempt(attempt)
            if (!ecid.isNullOrBlank()) return ecid
        }
        return null
    }

    /**
     * Attempts a single ECID resolution. Returns the ECID on success, null
     * otherwise. Logs each failure; only cancellation is rethrown.
     */
    private suspend fun resolveEcidAttempt(attempt: Int): String? = try {
        experienceCloudIdProvider.experienceCloudId()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e(TAG, "ECID resolution attempt $attempt/$MAX_ATTEMPTS failed", e)
        null
    }

    /**
     * Subscribes to the cookie-purge and auth-state flows and re-seeds
     * identity cookies on every emission.
     */
    private suspend fun seedOnTriggers(ecid: String) {
        // Collection never returns while the flows stay open, so every later emission from either
        // source triggers a reseed.
        merge(
            systemCookiePurgeSignal.purges,
            authStateHolder.authState.map { Unit },
        ).collect {
            seedCookies(ecid)
        }
    }

    /** Seeds the cookies; failures are logged, not thrown. */
    private fun seedCookies(ecid: String) {
        // Catching here keeps one failed injection from ending the collection, so later triggers
        // still reseed.
        runCatching {
            // Expiry is recomputed on every seed, so each trigger pushes the lifetime 365 days
            // past the current time.
            val cookies = buildAdvIdentityCookies(ecid, System.currentTimeMillis())
            cookieInjector.inject(cookies)
            Log.d(TAG, "Seeded ${cookies.size} ADV identity cookies into the system cookie store")
        }.onFailure {
            Log.e(TAG, "Failed to seed ADV identity cookies", it)
        }
    }

    private companion object {
        val RETRY_DELAYS_MS = listOf(1_000L, 2_000L, 4_000L, 8_000L)
        /**
         * Four delays give five attempts: one immediate attempt plus one after each delay.
         */
        val MAX_ATTEMPTS = RETRY_DELAYS_MS.size + 1
    }
}

private const val TAG = "AdvIdentityCookieSeed"

/**
 * Builds the full set of [WebViewCookie]s to seed from the device's ECID and
 * the current time. Pure function — no I/O, no state. Returns an empty list
 * when [ecid] or the derived ppid is blank.
 *
 * The `ppid` and `s_fid_hashed` cookies both carry the value derived from
 * the ECID via [AdvPpidHasher].
 */
internal fun buildAdvIdentityCookies(
    ecid: String,
    nowMs: Long
): List<WebViewCookie> {
    // With an empty list, the injector is still called, and the log reports 0 cookies.
    if (ecid.isBlank()) return emptyList()
    val ppid = AdvPpidHasher.ppid(ecid)
    if (ppid.isBlank()) return emptyList()
    // For example, nowMs = 1,000 gives an expiry of 31,536,001,000.
    val expiresAtMs = nowMs + AdvIdentityCookieContract.MAX_AGE_MS
    return listOf(
        advIdentityCookie(AdvIdentityCookieContract.NAME_UE_SEG, ecid, expiresAtMs),
        advIdentityCookie(AdvIdentityCookieContract.NAME_S_FID, ecid, expiresAtMs),
        advIdentityCookie(AdvIdentityCookieContract.NAME_PPID, ppid, expiresAtMs),
        advIdentityCookie(AdvIdentityCookieContract.NAME_S_FID_HASHED, ppid, expiresAtMs),
    )
}

private fun advIdentityCookie(name: String, value: String, expiresMs: Long) = WebViewCookie(
    name = name,
    value = value,
    domain = AdvIdentityCookieContract.DOMAIN,
    expiresMs = expiresMs,
)
