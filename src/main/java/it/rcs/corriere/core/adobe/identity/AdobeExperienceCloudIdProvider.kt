package it.rcs.corriere.core.adobe.identity

import it.rcs.corriere.core.adobe.AdobeService
import it.rcs.corriere.core.domain.adv.identity.ExperienceCloudIdProvider
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [ExperienceCloudIdProvider] backed by [AdobeService].
 *
 * We read [AdobeService.getExperienceCloudId] first (fast path), and on null we defer to
 * [AdobeService.awaitExperienceCloudId] with a bounded timeout. A failed await starts a
 * cooldown during which no further awaits are attempted.
 */
public class AdobeExperienceCloudIdProvider(
    private val adobeService: it.rcs.corriere.core.adobe.AdobeService,
    private val clock: () -> Long = System::currentTimeMillis,
) : ExperienceCloudIdProvider {

    /** Serializes cold-path awaits so only one caller waits on Adobe at a time. */
    private val awaitMutex: Mutex = Mutex()

    /** Until this time no new await is attempted; set when an await came back null. */
    @Volatile
    private var retryNotBeforeMillis: Long = 0L

    /**
     * Returns the Experience Cloud ID or `null` when it is unavailable or the await timed out.
     *
     * When the ID is already known it is returned without waiting; otherwise the wait
     * is handed off to [awaitOnColdPath].
     */
    public override suspend fun experienceCloudId(): String? {
        val warmed = adobeService.experienceCloudId
        // A cached ID returns here without touching the mutex or cooldown, so it is served even
        // during a cooldown.
        if (warmed != null) return warmed
        // Cooldown gate — if we recently timed out, skip the await
        // entirely so back-to-back calls don't queue behind a slow Adobe.
        if (clock() < retryNotBeforeMillis) return null
        // Serialize concurrent cold-path awaits so we don't fan out
        // multiple `awaitExperienceCloudId` calls from every caller that races here;
        // the others wait for the lock and then re-check.
        awaitMutex.withLock { return awaitOnColdPath() }
    }

    /**
     * Cold-path fallback, run while holding [awaitMutex]. Waits up to
     * [ECID_AWAIT_TIMEOUT_MS] for the ID and starts the retry cooldown when none arrives.
     */
    private suspend fun awaitOnColdPath(): String? {
        // Re-check cache under the lock — a parallel caller may have
        // already resolved the ECID while we were waiting on the mutex.
        val raced = adobeService.experienceCloudId
        if (raced != null) return raced
        // Check the cooldown again under the lock: callers queued behind an await that just failed
        // return null here instead of starting another one-second await.
        if (clock() < retryNotBeforeMillis) return null
        val awaited = adobeService.awaitExperienceCloudId(ECID_AWAIT_TIMEOUT_MS)
        if (awaited == null) {
            // The cooldown counts from when the await returned. For example, a failure at 10_000
            // ms blocks awaits until 70_000 ms. A successful await never sets this.
            retryNotBeforeMillis = clock() + RETRY_COOLDOWN_MILLIS
        }
        return awaited
    }

    private companion object {
        /**
         * Bounds each caller's wait on a cold start. Callers queued on the mutex wait in turn.
         */
        const val ECID_AWAIT_TIMEOUT_MS: Long = 1_000L
        const val RETRY_COOLDOWN_MILLIS: Long = 60_000L
    }
}
