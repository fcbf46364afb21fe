package it.rcs.corriere.core.adv.gam

import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import it.rcs.corriere.core.adv.api.AdvRequest
import it.rcs.corriere.core.adv.api.DisplayAdEvent
import it.rcs.corriere.core.adv.api.DisplayAdHandle
import it.rcs.corriere.core.adv.consent.AdvConsentMode
import it.rcs.corriere.core.adv.consent.AdvConsentSink
import it.rcs.corriere.core.adv.dfp.repository.DfpConfigRepository
import it.rcs.corriere.core.adv.foreground.ForegroundStateProvider
import it.rcs.corriere.core.adv.headerbidding.HeaderBiddingPipeline
import it.rcs.corriere.core.adv.targeting.CustomTargetingBuilder
import it.rcs.corriere.core.domain.adv.config.AdaptiveBannerRequest
import it.rcs.corriere.core.domain.adv.config.AdvSize
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/**
 * The GMA-backed [DisplayAdHandle].
 *
 * Built from the [HeaderBiddingPipeline] for per-refresh bidding, the
 * [CustomTargetingBuilder] for the targeting map, the [DfpConfigRepository] for the
 * configured refresh interval, the [ForegroundStateProvider] for the foreground gate,
 * and [AdvConsentSink] for the per-refresh fresh consent read:
 *
 *  - [events] is fed by the [RefreshAwareAdListener]: the FIRST `onAdLoaded` is passed
 *    to the wrapped listener; every later `onAdLoaded` (an auto-refresh) becomes
 *    [DisplayAdEvent.Refreshed].
 *  - [startAutoRefresh] launches a coroutine loop bound to [mainScope] that ticks
 *    every `ads_refresh_time` seconds. Each tick gates on viewability + foreground,
 *    fresh-reads consent, and — only then — re-runs the full bidding pipeline before
 *    `adView.loadAd(...)`. [stopAutoRefresh] cancels the loop; [destroy] cancels it
 *    and destroys the `AdManagerAdView`.
 *  - `AdManagerAdView` teardown runs on the main thread.
 */
@Suppress("LongParameterList")
internal class DefaultDisplayAdHandle(
    private val request: AdvRequest,
    internal val adView: AdManagerAdView,
    private val headerBiddingPipeline: HeaderBiddingPipeline,
    private val customTargetingBuilder: CustomTargetingBuilder,
    private val dfpConfigRepository: DfpConfigRepository,
    private val foregroundStateProvider: ForegroundStateProvider,
    private val advConsentSink: AdvConsentSink,
    private val mainScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate),
) : DisplayAdHandle {

    /**
     * With no replay, a collector sees only events emitted after it subscribes. DROP_OLDEST keeps
     * tryEmit from ever failing or suspending: a ninth unconsumed event pushes out the oldest of
     * the eight buffered ones.
     */
    private val _events = MutableSharedFlow<DisplayAdEvent>(
        replay = 0,
        extraBufferCapacity = EVENTS_BUFFER_CAPACITY,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Viewability of the ad: starts `false` (not on screen) until the host reports
     * otherwise through [updateViewability]. Refresh ticks wait on it together with
     * the foreground state, bounded by [VIEWABILITY_WAIT_TIMEOUT_MS].
     */
    private val viewabilityState = MutableStateFlow(false)

    override val events: Flow<DisplayAdEvent> = _events.asSharedFlow()

    private var refreshJob: Job? = null
    private val destroyed = AtomicBoolean(false)

    /**
     * Emits [event] into [events] unless the handle has already been destroyed —
     * a late event from an in-flight GMA callback after [destroy] is a no-op.
     */
    @SuppressWarnings("ForbiddenMethodCall")
    internal fun emit(event: DisplayAdEvent) {
        if (destroyed.get()) {
            Log.d(TAG, "Late event dropped after destroy(): $event")
            return
        }
        // With the DROP_OLDEST buffer this call never suspends, so it can be made straight from a
        // GMA callback.
        _events.tryEmit(event)
    }

    @SuppressWarnings("TooGenericExceptionCaught")
    override fun destroy() {
        // Idempotent: the destruction work happens exactly once, and the GMA
        // teardown stays on the main thread.
        if (!destroyed.compareAndSet(false, true)) return
        stopAutoRefresh()
        if (!isMainThread()) {
            // Hop to the main thread for the GMA teardown; the handle's scope is
            // cancelled only after adView.destroy() has run.
            mainScope.launch(Dispatchers.Main) {
                // runCatching keeps a throwing destroy() from skipping the scope cancellation on
                // the next line.
                runCatching { adView.destroy() }
                    .onFailure { Log.w(TAG, "adView.destroy() threw — swallowed", it) }
                mainScope.coroutineContext[Job]?.cancel()
            }
            return
        }
        runCatching { adView.destroy() }
            .onFailure { Log.w(TAG, "adView.destroy() threw — swallowed", it) }
        // This cancels the Job of mainScope itself, ending every coroutine launched in it. With an
        // injected scope, the caller's Job is cancelled too.
        mainScope.coroutineContext[Job]?.cancel()
    }

    override fun startAutoRefresh() {
        if (destroyed.get()) {
            Log.d(TAG, "startAutoRefresh ignored — handle already destroyed.")
            return
        }
        // A repeated start keeps the running loop and the interval it was started with.
        if (refreshJob?.isActive == true) return
        // The interval is read once per start, so a config change takes effect only after
        // stopAutoRefresh() and a new start.
        val intervalMs = resolveIntervalMillis()
        refreshJob = mainScope.launch { refreshLoop(intervalMs) }
    }

    override fun stopAutoRefresh() {
        refreshJob?.cancel()
        refreshJob = null
    }

    /**
     * Atualiza o gate de visibilidade do refresh. `false` impede o próximo tick
     * do refresh loop. Sem chamada, o handle mantém o default `false` definido
     * na construção.
     */
    override fun updateViewability(isOnScreen: Boolean) {
        viewabilityState.value = isOnScreen
    }

    @SuppressWarnings("TooGenericExceptionCaught")
    private suspend fun refreshLoop(intervalMs: Long) {
        // Tick once per intervalMs while active: gate on viewability + foreground
        // with a bounded wait, fresh consent read, full pipeline + loadAd.
        // Exceptions are swallowed per tick so a single failure does NOT cancel
        // the loop (cancellation still propagates because it is rethrown).
        while (coroutineContext.isActive) {
            try {
                // The delay comes first, so the first refresh fires one full interval after start;
                // the initial load is not part of this loop.
                delay(intervalMs)

                // Viewability gate + foreground gate, both required. Bound the
                // wait so a lost signal source cannot stall the loop forever.
                val gateOpen = withTimeoutOrNull(VIEWABILITY_WAIT_TIMEOUT_MS) {
                    // combine emits only after both flows have produced a value. A foreground flow
                    // that never emits keeps the gate shut until the timeout.
                    combine(
                        viewabilityState,
                        foregroundStateProvider.isForeground,
                    ) { v, f -> v && f }.first { it }
                    // The explicit true separates "gate opened" from the null that
                    // withTimeoutOrNull returns on timeout.
                    true
                }
                // A timed-out tick goes back to delay. With a 30 s interval, attempts can be up to
                // 90 s apart: 60 s of waiting plus 30 s of delay.
                if (gateOpen != true) {
                    Log.w(
                        TAG,
                        "Refresh tick skipped: viewability+foreground gate timed " +
                            "out after ${VIEWABILITY_WAIT_TIMEOUT_MS}ms",
                    )
                    continue
                }

                // Fresh consent read on every refresh.
                val mode = advConsentSink.currentMode()
                // Only Denied and Unresolved block the refresh; every other mode goes on to
                // bidding.
                if (mode == AdvConsentMode.Denied || mode == AdvConsentMode.Unresolved) {
                    Log.d(TAG, "Refresh tick skipped: consent=$mode (RF-A07 fresh read).")
                    continue
                }

                refreshOnce()
            } catch (cancellation: CancellationException) {
                // Rethrown so stopAutoRefresh()/destroy() really end the loop. The timeout of
                // withTimeoutOrNull is absorbed inside that call and never reaches here.
                throw cancellation
            } catch (failure: Throwable) {
                Log.w(TAG, "Refresh tick failed — continuing loop.", failure)
            }
        }
    }

    @Suppress("Unused")
    private suspend fun refreshOnce() {
        // The full bidding pipeline runs on every refresh.
        val result = headerBiddingPipeline.bidForBanner(request)
        val targeting = customTargetingBuilder.build(
            request.customTargeting,
            result.mergedTargeting,
            emptyMap(),
            request.correlator,
        )
        val ppid = customTargetingBuilder.publisherProvidedId()
        // After the suspending bid, execution resumes on mainScope's dispatcher, so loadAd runs
        // there.
        adView.loadAd(buildAdRequest(targeting, ppid))
    }

    /**
     * Builds the `AdManagerAdRequest` for a bid-resolved [targeting] map and the
     * [publisherProvidedId]. The id is set via `setPublisherProvidedId` only and is
     * never added to the custom targeting.
     */
    private fun buildAdRequest(
        targeting: Map<String, String>,
        publisherProvidedId: String,
    ): AdManagerAdRequest {
        val builder = AdManagerAdRequest.Builder()
        for ((key, value) in targeting) {
            // Keys come from a Map, so each key is added once.
            builder.addCustomTargeting(key, value)
        }
        // A blank publisher-provided id is left unset.
        if (publisherProvidedId.isNotBlank()) {
            builder.setPublisherProvidedId(publisherProvidedId)
        }
        return builder.build()
    }

    /**
     * Resolves the refresh interval from the last known DFP config. A missing or
     * non-positive value falls back to [DEFAULT_REFRESH_SECONDS]; anything below
     * [MIN_REFRESH_SECONDS] is clamped up to it.
     */
    private fun resolveIntervalMillis(): Long {
        val raw = dfpConfigRepository.lastKnownConfig?.config?.adsRefreshTime
        // A null, zero or negative value becomes DEFAULT_REFRESH_SECONDS.
        val seconds = raw?.takeIf { it > 0 } ?: DEFAULT_REFRESH_SECONDS
        if (raw != null && raw > 0 && raw < MIN_REFRESH_SECONDS) {
            // Log the clamp so a configuration below the floor surfaces.
            Log.w(TAG, "Configured ads_refresh_time=$raw below floor — clamped to $MIN_REFRESH_SECONDS s")
        }
        // Worked values: null or 0 → 30 s → 30000 ms; 10 → warning logged, clamped to 30 → 30000
        // ms; 45 → 45000 ms.
        return seconds.coerceAtLeast(MIN_REFRESH_SECONDS) * MILLIS_PER_SECOND
    }

    /**
     * Installs a [RefreshAwareAdListener] wrapping [listener] on the ad view. The
     * wrapper intercepts `onAdLoaded` to tell the first load from a refresh and
     * delegates the other callbacks to [listener].
     */
    internal fun installRefreshAwareListener(listener: AdListener) {
        // This replaces any listener set earlier. Each wrapper tracks its own first load, so after
        // a reinstall the next onAdLoaded counts as the first again.
        adView.setAdListener(RefreshAwareAdListener(listener, this))
    }

    /**
     * myLooper() is null on a thread without a Looper, which counts as off the main thread.
     */
    private fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    private fun logAdShown(isRefresh: Boolean) {
        val kind = if (isRefresh) " (refresh)" else ""
        Log.d(TAG, "Ad shown$kind → adUnit=${adView.adUnitId}")
    }

    /**
     * Resolves the served [AdvSize] for a fired event.
     *
     * Policy:
     *  - Adaptive request AND loaded `AdSize` is concrete (pixels > 0): `Fixed(w, h)`
     *    of the served slot.
     *  - Adaptive request AND loaded `AdSize` is absent, fluid OR has 0 pixels: fall
     *    back to the requested adaptive geometry (`widthDp × maxHeightDp`) as a
     *    concrete `Fixed` rectangle.
     *  - Fixed request: a fluid size resolves to [AdvSize.Fluid]; a concrete rectangle
     *    maps to the matching [AdvRequest] size (or a `Fixed` passthrough).
     */
    internal fun resolveServedSize(): AdvSize {
        val requested = request.adaptive
        // An adaptive request takes precedence; request.sizes is not consulted on that path.
        if (requested != null) return resolveAdaptiveServedSize(adView.adSize, requested)
        return resolveFixedServedSize()
    }

    private fun resolveFixedServedSize(): AdvSize {
        // Both fallbacks call first(), which throws NoSuchElementException when request.sizes is
        // empty.
        val loaded = adView.adSize ?: return request.sizes.first() // fail-secure fallback
        if (loaded.isFluid()) return AdvSize.Fluid
        if (loaded.width > 0 && loaded.height > 0) {
            // Prefer the request size whose exact dimensions match;
            // otherwise report the concrete rendered size.
            return request.sizes.firstOrNull {
                // GMA's AdSize reports width and height in dp, so they are compared with the dp
                // fields directly.
                it is AdvSize.Fixed && it.widthDp == loaded.width && it.heightDp == loaded.height
            } ?: AdvSize.Fixed(loaded.width, loaded.height)
        }
        return request.sizes.first() // degraded 0-pixel loaded size → fail-secure
    }

    /**
     * Adaptive resolution: the served concrete size wins when GMA returned one with
     * non-zero pixels; otherwise the requested adaptive geometry is reported.
     */
    private fun resolveAdaptiveServedSize(
        loaded: AdSize?,
        requested: AdaptiveBannerRequest,
    ): AdvSize {
        // Treat an absent / fluid / 0-pixel loaded size as "unserved" and fall back
        // to the requested adaptive geometry, still as a Fixed rectangle.
        val concrete = loaded?.takeUnless { it.isFluid() || it.width <= 0 || it.height <= 0 }
        if (concrete == null) {
            Log.w(
                TAG,
                "Served size unavailable for adaptive request $requested " +
                    "(adUnit=${adView.adUnitId}) — falling back to the requested size.",
            )
            return AdvSize.Fixed(requested.widthDp, requested.maxHeightDp)
        }
        return AdvSize.Fixed(concrete.width, concrete.height)
    }

    /**
     * Bridges the handle emission to the host's original `AdListener`. The
     * FIRST `onAdLoaded` is passed to [delegate]; every subsequent `onAdLoaded`
     * becomes [DisplayAdEvent.Refreshed] instead. The [delegate] still receives
     * the failure / impression / click / close callbacks. The served size on the
     * fired event is read from [handle.resolveServedSize].
     */
    private class RefreshAwareAdListener(
        private val delegate: AdListener,
        private val handle: DefaultDisplayAdHandle,
    ) : AdListener() {
        private val firstLoadEmitted = AtomicBoolean(false)

        override fun onAdLoaded() {
            // compareAndSet lets exactly one onAdLoaded win the first-load slot even if callbacks
            // race.
            val isFirst = firstLoadEmitted.compareAndSet(false, true)
            if (isFirst) {
                handle.logAdShown(isRefresh = false)
                // The first load goes to the delegate directly, so it is not subject to the
                // destroyed check in emit().
                delegate.onAdLoaded()
            } else {
                handle.logAdShown(isRefresh = true)
                // Refreshes go through emit(), which drops them once the handle is destroyed.
                handle.emit(DisplayAdEvent.Refreshed(handle.resolveServedSize()))
            }
        }

        /**
         * These are forwarded for every load, so a failed refresh also reaches the delegate's
         * onAdFailedToLoad.
         */
        override fun onAdFailedToLoad(error: LoadAdError) = delegate.onAdFailedToLoad(error)
        override fun onAdImpression() = delegate.onAdImpression()
        override fun onAdClicked() = delegate.onAdClicked()
        override fun onAdClosed() = delegate.onAdClosed()
    }

    private companion object {
        const val EVENTS_BUFFER_CAPACITY = 8
        const val TAG = "DisplayAdHandle"

        /** Refresh floor (seconds). */
        const val MIN_REFRESH_SECONDS = 30
        const val DEFAULT_REFRESH_SECONDS = 30
        private const val MILLIS_PER_SECOND = 1_000L

        /** Upper bound on the viewability+foreground gate wait. */
        const val VIEWABILITY_WAIT_TIMEOUT_MS = 60_000L
    }
}
