/*
 * Collects home-entry signals and runs each one through a gated pipeline. The checks are an
 * in-flight presentation, subscription access, consent, a visible paywall and the frequency cap.
 * Then comes a bounded wait for SDK, DFP and banner-context readiness, an ad load within the time
 * left, and a show on MainActivity. A mutex makes evaluations run one at a time. An AtomicBoolean
 * latch blocks new entries from the show commit until a Shown record, a terminal event, the
 * watchdog or an unexpected throw clears it. InterstitialBusyTracker gets paired started/ended
 * calls so busy covers cold-start waiting, evaluation and presentation. Nothing runs until observe
 * is called.
 */
package it.rcs.corriere.shell.adv

import android.util.Log

import it.rcs.corriere.MainActivity
import it.rcs.corriere.core.adv.api.AdvService
import it.rcs.corriere.core.adv.api.AdvServiceState
import it.rcs.corriere.core.adv.api.InterstitialAdEvent
import it.rcs.corriere.core.adv.api.InterstitialAdHandle
import it.rcs.corriere.core.adv.api.InterstitialAdRequest
import it.rcs.corriere.core.adv.api.InterstitialAdvService
import it.rcs.corriere.core.adv.api.InterstitialLoadResult
import it.rcs.corriere.core.adv.dfp.repository.DfpConfigRepository
import it.rcs.corriere.core.adv.dfp.repository.DfpConfigState
import it.rcs.corriere.core.adv.frequencycap.GateDecision
import it.rcs.corriere.core.adv.frequencycap.InterstitialFrequencyCapGate
import it.rcs.corriere.core.adv.frequencycap.InterstitialFrequencyCapStore
import it.rcs.corriere.core.common.consent.ConsentReadyStateHolder
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.domain.adv.config.AdConfigProviding
import it.rcs.corriere.core.domain.adv.config.InterstitialAdConfig
import it.rcs.corriere.core.domain.adv.context.AdCorrelator
import it.rcs.corriere.core.domain.adv.context.BannerAdContextStateHolder
import it.rcs.corriere.core.domain.adv.entry.InterstitialEntry
import it.rcs.corriere.core.domain.adv.entry.InterstitialEntrySignal
import it.rcs.corriere.core.domain.overlay.BlockingPaywallStateHolder
import it.rcs.corriere.foreground.AppForegroundActivityTracker

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Subscribes to [InterstitialEntrySignal] and orchestrates home-entry interstitial display.
 * Owns presentation latching and the SDK event lifecycle.
 */
class InterstitialCoordinator(
    private val advService: AdvService,
    private val interstitialAdvService: InterstitialAdvService,
    private val adConfigProviding: AdConfigProviding,
    private val frequencyCapGate: InterstitialFrequencyCapGate,
    private val frequencyCapStore: InterstitialFrequencyCapStore,
    private val subscriptionStateHolder: SubscriptionStateHolder,
    private val consentReadyStateHolder: ConsentReadyStateHolder,
    private val foregroundActivityTracker: AppForegroundActivityTracker,
    private val dfpConfigRepository: DfpConfigRepository,
    private val bannerAdContextStateHolder: BannerAdContextStateHolder,
    private val interstitialEntrySignal: InterstitialEntrySignal,
    private val blockingPaywallStateHolder: BlockingPaywallStateHolder,
    private val showInterstitial: Boolean = true,
    private val homeSurfaceVisible: Flow<Boolean> = flowOf(true),
    private val nowMillisProvider: () -> Long = { System.currentTimeMillis() },
) {
    // SupervisorJob keeps one failing launch from cancelling the entry collector and the other
    // jobs; Main.immediate runs them on the main thread, so presentInterstitial and handle.show
    // are called there.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val evaluationMutex = Mutex()
    // Set only in presentInterstitial just before show; cleared after Shown is recorded, on
    // Dismissed/ShowFailed, by the watchdog, or in evaluateAndMaybeShow's catch.
    private val presentationInFlight = AtomicBoolean(false)
    private val collectorStarted = AtomicBoolean(false)
    private val busyTracker = InterstitialBusyTracker()

    /** Hot view of "an interstitial surface is being shepherded" — see [InterstitialBusyTracker]. */
    val busy: StateFlow<Boolean> = busyTracker.busy

    /** Narrow flag: "an interstitial ad is being presented" (only [presentInterstitial]). */
    val isPresenting: StateFlow<Boolean> = busyTracker.isPresenting

    fun observe() {
        if (!showInterstitial) {
            Log.d(TAG, "interstitials disabled by build flag, collector not started")
            return
        }

        // Only the first call gets past this, so repeated observe calls never start a second
        // collector or a second cold-start budget.
        if (!collectorStarted.compareAndSet(false, true)) return

        // Marks an entry as expected before any signal arrives, so busy is true during cold start;
        // the budget below resolves it if no entry ever comes.
        busyTracker.coldStartEntryExpected()
        startColdStartEntryWaitBudget()

        scope.launch {
            interstitialEntrySignal.events.collect { entry ->
                evaluateAndMaybeShow(entry)
            }
        }
    }

    private fun startColdStartEntryWaitBudget() {
        scope.launch {
            try {
                // Waits for home visible and consent resolved to be true together, then 10 s more;
                // e.g. consent at t=2 s with home already visible resolves at t=12 s, unless an
                // evaluation's finally resolves it first.
                combine(homeSurfaceVisible, consentReadyStateHolder.consentResolved) { a, b -> a && b }
                    .first { it }
                delay(COLD_START_ENTRY_WAIT_MILLIS)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Log.e(TAG, "cold-start wait trigger failed, releasing busy", e)
            }
            busyTracker.coldStartEntryResolved()
        }
    }

    private suspend fun evaluateAndMaybeShow(entry: InterstitialEntry) {
        // Fast check before evaluationStarted, so entries arriving during a presentation neither
        // touch the busy tracker nor queue on the mutex.
        if (presentationInFlight.get()) {
            Log.d(TAG, "presentation in flight, skipping entry(model=${entry.modelId})")
            return
        }

        busyTracker.evaluationStarted()
        try {
            evaluationMutex.withLock {
                // Checked again because an entry may have waited on the mutex while the previous
                // evaluation committed a presentation.
                if (presentationInFlight.get()) {
                    Log.d(TAG, "presentation in flight (post-lock), skipping entry")
                    return@withLock
                }

                if (subscriptionStateHolder.state.value.canAccess) {
                    Log.d(TAG, "subscribed user, skipping")
                    return@withLock
                }

                if (!consentReadyStateHolder.consentResolved.value) {
                    Log.d(TAG, "consent not resolved, skipping")
                    return@withLock
                }

                if (blockingPaywallStateHolder.isPaywallVisible.value) {
                    Log.d(TAG, "blocking paywall visible, skipping")
                    return@withLock
                }

                val nowMillis = nowMillisProvider()
                // Uses the same injected clock that recordShownFireAndForget later stores, so
                // cooldown and daily-window math share one time base.
                when (val decision = frequencyCapGate.canShow(nowMillis)) {
                    is GateDecision.BlockedByCooldown -> {
                        Log.d(TAG, "BlockedByCooldown(remaining=${decision.remainingMillis})")
                        return@withLock
                    }

                    is GateDecision.BlockedByDailyLimit -> {
                        Log.d(TAG, "BlockedByDailyLimit(remainingWindow=${decision.remainingWindowMillis})")
                        return@withLock
                    }

                    GateDecision.Allowed -> {}
                }

                // null means the wait or load gave up (outer timeout, failed SDK, no config, load
                // timeout) and a log line with the cause was already written.
                when (val result = awaitReadyAndLoad()) {
                    null -> Log.d(TAG, "interstitial skipped — see prior log line for cause")
                    is InterstitialLoadResult.Loaded -> presentInterstitial(result.handle)
                    InterstitialLoadResult.NoFill -> Log.i(TAG, "NoFill")
                    is InterstitialLoadResult.Error -> Log.w(TAG, "Error loading interstitial", result.cause)
                    InterstitialLoadResult.NotReady -> Log.d(TAG, "NotReady (state or consent gate)")
                }
            }
        } catch (t: Throwable) {
            Log.e(TAG, "InterstitialCoordinator failed unexpectedly", t)
            // Clears the latch when presentInterstitial set it and then rethrew a failure from
            // handle.show.
            presentationInFlight.set(false)
        } finally {
            // Runs on every exit path; resolving the cold-start expectation here lets the first
            // real entry end the cold-start wait before its 10 s delay.
            busyTracker.evaluationEnded()
            busyTracker.coldStartEntryResolved()
        }
    }

    private suspend fun awaitReadyAndLoad(): InterstitialLoadResult? {
        // nanoTime is monotonic, so the budget is unaffected by wall-clock changes, unlike
        // nowMillisProvider.
        val startNanos = System.nanoTime()

        val terminalOutcome = withTimeoutOrNull(TOTAL_BUDGET_MILLIS) {
            awaitTerminalStateAndLoad(startNanos)
        }

        if (terminalOutcome == null) {
            val elapsedMs = (System.nanoTime() - startNanos) / NANOS_PER_MILLI
            // Tells the real 30 s timeout apart from a null returned by awaitTerminalStateAndLoad
            // itself; e.g. a config miss at 6,000 ms gives elapsed < 30,000, so no second log
            // line.
            if (elapsedMs >= TOTAL_BUDGET_MILLIS) {
                Log.i(TAG, "interstitial skipped: outer timeout (combine never reached terminal state in ${TOTAL_BUDGET_MILLIS}ms)")
            }
        }

        return terminalOutcome
    }

    /** The [TOTAL_BUDGET_MILLIS] budget covers the readiness wait and the ad load on one clock. */
    private suspend fun awaitTerminalStateAndLoad(startNanos: Long): InterstitialLoadResult? {
        // The predicate stops at once on a failed SDK; otherwise it needs SDK Ready or Degraded,
        // DFP Loaded or Failed, and a non-blank ad unit. DFP Failed counts as settled, so the
        // config lookup below can still yield null.
        val combinedTerminalReached = withTimeoutOrNull(DFP_TERMINAL_WAIT_MS) {
            combine(
                advService.state,
                dfpConfigRepository.state,
                bannerAdContextStateHolder.currentContext,
            ) { sdk, dfp, ctx ->
                Triple(sdk, dfp, ctx)
            }.first { (sdk, dfp, ctx) ->
                val sdkReady = sdk is AdvServiceState.Ready || sdk is AdvServiceState.Degraded
                val dfpReady = dfp is DfpConfigState.Loaded || dfp is DfpConfigState.Failed
                val hasAdUnit = !ctx.adUnit.isNullOrBlank()
                sdk is AdvServiceState.Failed || (sdkReady && dfpReady && hasAdUnit)
            }
            true
        }

        if (combinedTerminalReached == null) {
            Log.i(TAG, "interstitial: readiness wait exceeded (DFP/context) — proceeding with SDK-only state")
            // After the 5 s sub-wait, only the SDK state is awaited, up to whatever isTerminal
            // accepts; this wait is bounded only by the outer 30 s timeout.
            advService.state.first { it.isTerminal() }
        }

        // Reads the current value rather than the combine result, so both the combine path and the
        // fallback path are covered.
        if (advService.state.value is AdvServiceState.Failed) {
            Log.i(TAG, "interstitial skipped: ADV SDK init failed (terminal state)")
            return null
        }

        // Load gets what the wait left: e.g. readiness took 7,500 ms, so remainingMs = 30,000 −
        // 7,500 = 22,500 ms is passed to loadWithBudget.
        val elapsedMs = (System.nanoTime() - startNanos) / NANOS_PER_MILLI
        val remainingMs = TOTAL_BUDGET_MILLIS - elapsedMs
        if (remainingMs <= 0) {
            Log.i(TAG, "interstitial skipped: no remaining budget after combine (${elapsedMs}ms / ${TOTAL_BUDGET_MILLIS}ms)")
            return null
        }

        // The context is read again after the wait, so adUnit, modelId and contentUrl reflect the
        // latest banner context, not the snapshot the predicate saw.
        val ctx = bannerAdContextStateHolder.currentContext.value
        val modelId = ctx.modelId
        val interstitialConfig = adConfigProviding.getInterstitialPosition1(modelId, ctx.adUnit)
        if (interstitialConfig == null) {
            Log.i(TAG, "interstitial skipped: DFP config unavailable — lastKnownConfig=null or model '$modelId' missing")
            return null
        }
        Log.d(TAG, "loading interstitial: adUnit=${interstitialConfig.adUnitId}, customTargeting=${interstitialConfig.customTargeting}")

        return loadWithBudget(interstitialConfig, remainingMs, ctx.contentUrl)
    }

    private suspend fun loadWithBudget(
        interstitialConfig: InterstitialAdConfig,
        remainingMillis: Long,
        contentUrl: String?,
    ): InterstitialLoadResult? {
        // A null from withTimeoutOrNull is treated as the load not finishing within the remaining
        // budget.
        val result = withTimeoutOrNull(remainingMillis) {
            val request = InterstitialAdRequest(
                interstitialConfig.adUnitId,
                interstitialConfig.customTargeting,
                AdCorrelator.generate(nowMillisProvider()),
                contentUrl,
            )
            interstitialAdvService.load(request)
        }

        if (result == null) {
            Log.i(TAG, "interstitial skipped: SDK load did not complete within ${remainingMillis}ms")
            return null
        }

        return result
    }

    private fun presentInterstitial(handle: InterstitialAdHandle) {
        // Only a MainActivity is used as the show target; for anything else, including no
        // foreground activity, the loaded handle is destroyed so it is not left unused.
        val foregroundActivity = foregroundActivityTracker.current()
        val activity = foregroundActivity as? MainActivity
        if (activity == null) {
            Log.w(TAG, "foreground activity is not MainActivity (was=${foregroundActivity?.javaClass?.simpleName})")
            handle.destroy()
            return
        }

        // Checked again because the load may have taken up to 30 s after the paywall check made
        // under the mutex.
        if (blockingPaywallStateHolder.isPaywallVisible.value) {
            Log.i(TAG, "blocking paywall visible at commit point — skipping show")
            handle.destroy()
            return
        }

        // Latch, token, collector and watchdog are all set up before show, so events emitted
        // during show are collected; with Main.immediate the collector subscribes before launch
        // returns.
        presentationInFlight.set(true)
        // The same token goes to every presentationEnded call for this presentation: from the
        // collector, the watchdog and the show failure below.
        val token = busyTracker.presentationStarted()
        val eventCollectorJob = observeHandleEvents(handle, token)
        val watchdogJob = startPresentationWatchdog(handle, eventCollectorJob, token)

        try {
            handle.show(activity)
        } catch (t: Throwable) {
            eventCollectorJob.cancel()
            watchdogJob.cancel()
            handle.destroyQuietly(t)
            busyTracker.presentationEnded(token)
            throw t
        }
    }

    private fun observeHandleEvents(
        handle: InterstitialAdHandle,
        presentationToken: Any,
    ): Job = scope.launch {
        try {
            handle.events.collect { event ->
                try {
                    when (event) {
                        InterstitialAdEvent.Loaded,
                        InterstitialAdEvent.Impression,
                        InterstitialAdEvent.Clicked,
                        -> {}

                        InterstitialAdEvent.Shown -> {
                            // The latch is cleared only in that launch's finally, after the shown
                            // time is stored, so a following entry cannot pass the cap gate before
                            // the store is updated.
                            recordShownFireAndForget()
                        }

                        InterstitialAdEvent.Dismissed,
                        is InterstitialAdEvent.ShowFailed,
                        -> {
                            if (event is InterstitialAdEvent.ShowFailed) {
                                Log.w(TAG, "ShowFailed", event.cause)
                            }
                            presentationInFlight.set(false)
                            busyTracker.presentationEnded(presentationToken)
                            handle.destroyQuietly()
                            // Ends collection after cleanup: the inner catch rethrows it and the
                            // outer catch logs it, so the job completes and the watchdog later
                            // finds it inactive.
                            throw CancellationException("interstitial terminal event: $event")
                        }
                    }
                } catch (ce: CancellationException) {
                    throw ce
                } catch (t: Throwable) {
                    Log.e(TAG, "Error processing interstitial event", t)
                }
            }
        } catch (ce: CancellationException) {
            Log.d(TAG, "event collector terminated: ${ce.message}")
        }
    }

    /** Releases the presentation latch after [PRESENTATION_WATCHDOG_MILLIS] with no terminal event. */
    private fun startPresentationWatchdog(
        handle: InterstitialAdHandle,
        collectorJob: Job,
        presentationToken: Any,
    ): Job = scope.launch {
        delay(PRESENTATION_WATCHDOG_MILLIS)
        // The watchdog cleans up only if this presentation's collector is still running and the
        // latch was still set when the delay ended.
        if (collectorJob.isActive && presentationInFlight.getAndSet(false)) {
            Log.w(TAG, "watchdog: no terminal interstitial event within ${PRESENTATION_WATCHDOG_MILLIS}ms — releasing latch and cleaning up")
            collectorJob.cancel()
            handle.destroyQuietly()
        }
        // Reached whenever the 60 s delay finishes, whichever branch ran, so the presenting state
        // lasts at most about 60 s unless the job is cancelled first.
        busyTracker.presentationEnded(presentationToken)
    }

    private fun recordShownFireAndForget() {
        scope.launch {
            try {
                try {
                    frequencyCapStore.recordShown(nowMillisProvider())
                } catch (t: Throwable) {
                    Log.w(TAG, "recordShown failed", t)
                }
            } finally {
                presentationInFlight.set(false)
            }
        }
    }

    private companion object {
        const val TAG = "InterstitialCoordinator"
        /**
         * One budget for the readiness wait plus the ad load, measured from the start of
         * awaitReadyAndLoad.
         */
        const val TOTAL_BUDGET_MILLIS = 30_000L
        const val NANOS_PER_MILLI = 1_000_000L
        const val PRESENTATION_WATCHDOG_MILLIS = 60_000L
        const val COLD_START_ENTRY_WAIT_MILLIS = 10_000L
        /**
         * Sub-budget inside the 30 s for DFP and context readiness; after it only the SDK state is
         * awaited.
         */
        const val DFP_TERMINAL_WAIT_MS = 5_000L
    }
}
