/*
 * Loads one Google Ad Manager display banner per call and reports the outcome as an AdvLoadResult.
 * loadAd first checks for non-empty sizes, a Ready or Degraded service state and resolved consent.
 * It then rewrites the ad unit, gets header-bidding targeting and merges it with the caller's
 * keywords. Only building the view and starting the load switch to the main thread, inside a
 * cancellable suspension that the ad listener resumes once with Loaded, NoFill or Error. The
 * injected state flow is only read here, never written.
 */
package it.rcs.corriere.core.adv.gam

import android.content.Context
import android.util.Log

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

import it.rcs.corriere.core.adv.api.AdvLoadResult
import it.rcs.corriere.core.adv.api.AdvRequest
import it.rcs.corriere.core.adv.api.AdvService
import it.rcs.corriere.core.adv.api.AdvServiceState
import it.rcs.corriere.core.adv.config.AdUnitRewriter
import it.rcs.corriere.core.adv.consent.AdvConsentSink
import it.rcs.corriere.core.adv.dfp.repository.DfpConfigRepository
import it.rcs.corriere.core.adv.foreground.ForegroundStateProvider
import it.rcs.corriere.core.adv.headerbidding.HeaderBiddingPipeline
import it.rcs.corriere.core.adv.targeting.CustomTargetingBuilder
import it.rcs.corriere.core.adv.api.DisplayAdEvent
import it.rcs.corriere.core.common.consent.ConsentReadyStateHolder
import it.rcs.corriere.core.domain.adv.config.sizeKey

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Orchestra una DFP display request end-to-end:
 *
 * 1. Verifica sizes, stato del servizio e consenso.
 * 2. Riscrive l'ad unit via [AdUnitRewriter].
 * 3. Invoca [HeaderBiddingPipeline.bidForBanner] per ottenere targeting
 *    bidder.
 * 4. Costruisce i custom-targeting tramite [CustomTargetingBuilder].
 * 5. Esegue il caricamento sul thread principale.
 */
internal class DefaultAdvService(
    private val context: Context,
    private val adUnitRewriter: AdUnitRewriter,
    private val targetingBuilder: CustomTargetingBuilder,
    private val consentReadyStateHolder: ConsentReadyStateHolder,
    private val stateFlow: MutableStateFlow<AdvServiceState>,
    private val headerBiddingPipeline: HeaderBiddingPipeline,
    private val dfpConfigRepository: DfpConfigRepository,
    private val foregroundStateProvider: ForegroundStateProvider,
    private val advConsentSink: AdvConsentSink,
) : AdvService {

    /**
     * Read-only view of the injected flow; preCheck reads its current value on every call.
     */
    override val state: StateFlow<AdvServiceState> = stateFlow.asStateFlow()

    override fun shutdown() = Unit

    /**
     * Returns Error for a malformed request and NotReady for a service or consent gate, so callers
     * can tell a request problem from a temporary one and retry only the latter.
     */
    override suspend fun loadAd(request: AdvRequest): AdvLoadResult {
        // The result has three states: null means empty sizes, false means a gate blocked the
        // load, and true means go ahead.
        val sizeGuard = preCheck(request)
        if (sizeGuard == null) {
            return AdvLoadResult.Error(IllegalArgumentException("AdvRequest.sizes must not be empty"))
        }
        if (!sizeGuard) return AdvLoadResult.NotReady

        val adUnitId = adUnitRewriter.rewrite(request.adUnitId)
        // Bidding runs before the targeting build because its mergedTargeting is one of the build
        // inputs.
        val headerBidding = headerBiddingPipeline.bidForBanner(request)
        val baseDfpParams = resolveDfpBaseParams(request)
        val extras = targetingBuilder.build(
            dfpBaseParams = baseDfpParams,
            hbKeywords = headerBidding.mergedTargeting,
            callerKeywords = request.customTargeting,
            correlator = request.correlator,
        )
        val puid = targetingBuilder.publisherProvidedId()

        // The call does not return when the load starts; it waits until the listener resumes the
        // continuation created in performLoad.
        return withContext(Dispatchers.Main) {
            performLoad(request, adUnitId, extras, puid)
        }
    }

    /**
     * The size check comes first. An empty sizes list therefore yields null, and so an Error, even
     * when the service is not Ready.
     */
    private fun preCheck(request: AdvRequest): Boolean? = when {
        request.sizes.isEmpty() -> null
        else -> {
            val state = stateFlow.value
            // Degraded counts as usable, so loads still proceed in that state.
            if (state !is AdvServiceState.Ready && state !is AdvServiceState.Degraded) {
                Log.d(TAG, "loadAd skipped: state=${state::class.simpleName}.")
                false
            } else if (!consentReadyStateHolder.consentResolved.value) {
                Log.d(TAG, "loadAd skipped: consent not resolved.")
                false
            } else {
                true
            }
        }
    }

    private fun resolveDfpBaseParams(request: AdvRequest): Map<String, String> {
        // Nessun parametro base: il targeting arriva da header bidding e dalla request.
        return emptyMap()
    }

    /**
     * Suspends until the listener built below reports a terminal result or the caller cancels.
     */
    private suspend fun performLoad(
        request: AdvRequest,
        adUnitId: String,
        targeting: Map<String, String>,
        publisherProvidedId: String,
    ): AdvLoadResult = suspendCancellableCoroutine { cont ->
        val gmaSizes = resolveGmaSizes(request)

        Log.d(TAG, "loadAd → adUnit=$adUnitId mode=${describeSizeMode(request)}")

        val adView = AdManagerAdView(context).apply {
            this.adUnitId = adUnitId
            setAdSizes(*gmaSizes.toTypedArray())
        }
        val handle = DefaultDisplayAdHandle(
            request = request,
            adView = adView,
            headerBiddingPipeline = headerBiddingPipeline,
            customTargetingBuilder = targetingBuilder,
            dfpConfigRepository = dfpConfigRepository,
            foregroundStateProvider = foregroundStateProvider,
            advConsentSink = advConsentSink,
        )
        val baseListener = buildAdListener(handle, request, cont)
        // The listener goes to the handle's installRefreshAwareListener instead of being set on
        // adView here.
        handle.installRefreshAwareListener(baseListener)

        // If the caller cancels, the handle is destroyed. A late callback's resume is then
        // ignored, because the continuation is already cancelled.
        cont.invokeOnCancellation { handle.destroy() }

        val adRequest = buildAdRequest(targeting, publisherProvidedId)
        // The load starts only after the listener and the cancellation hook are in place, so no
        // callback can arrive before them.
        adView.loadAd(adRequest)
    }

    /**
     * Every callback forwards its event to the handle, but only load success or failure resumes
     * the continuation.
     */
    internal fun buildAdListener(
        handle: DefaultDisplayAdHandle,
        request: AdvRequest,
        cont: CancellableContinuation<AdvLoadResult>,
    ): AdListener = object : AdListener() {
        // A second resume of the same continuation would throw IllegalStateException. The flag
        // lets only the first onAdLoaded or onAdFailedToLoad, such as the one from the initial
        // load, complete the call; later ones just emit events.
        private val resumed = AtomicBoolean(false)

        private fun resumeOnce(block: () -> Unit) {
            if (resumed.compareAndSet(false, true)) block()
        }

        override fun onAdLoaded() {
            handle.emit(DisplayAdEvent.Loaded)
            // The served size is read after the load, because the ad may fill only one of several
            // requested sizes.
            val servedSize = handle.resolveServedSize()
            Log.d(TAG, "loaded — served=${servedSize.sizeKey} requested=${describeRequestedSizes(request)}")
            resumeOnce { cont.resume(AdvLoadResult.Loaded(handle, servedSize)) }
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            val cause = AdLoadException(error.code, error.message, error.domain)
            handle.emit(DisplayAdEvent.Error(cause))
            // Only the no-fill code becomes NoFill. Any other code, such as a network error,
            // becomes Error wrapping AdLoadException.
            val result = if (error.code == AdRequest.ERROR_CODE_NO_FILL) {
                AdvLoadResult.NoFill
            } else {
                AdvLoadResult.Error(cause)
            }
            resumeOnce { cont.resume(result) }
        }

        override fun onAdImpression() {
            handle.emit(DisplayAdEvent.Impression)
        }

        override fun onAdClicked() {
            handle.emit(DisplayAdEvent.Clicked)
        }

        override fun onAdClosed() {
            handle.emit(DisplayAdEvent.Closed)
        }
    }

    private fun buildAdRequest(
        targeting: Map<String, String>,
        publisherProvidedId: String,
    ): AdManagerAdRequest {
        val gam = AdManagerAdRequest.Builder()
        // Each entry becomes a single-valued custom targeting key.
        targeting.forEach { (k, v) -> gam.addCustomTargeting(k, v) }
        // Il publisher provided id viene impostato solo se non vuoto.
        if (publisherProvidedId.isNotBlank()) {
            // The check is isNotBlank, so an id made only of whitespace is skipped as well.
            gam.setPublisherProvidedId(publisherProvidedId)
        }
        return gam.build()
    }

    private fun describeSizeMode(request: AdvRequest): String {
        // Adaptive wins whenever it is set. For example, an adaptive value of 320 logs
        // "adaptive=320"; otherwise the mode is "fixed".
        request.adaptive?.let { return "$MODE_ADAPTIVE_PREFIX$it" }
        return MODE_FIXED
    }

    private fun describeRequestedSizes(request: AdvRequest): String {
        request.adaptive?.let { return it.toString() }
        // With no adaptive value, the log lists the fixed sizes. For example, two sizes give
        // "<sizeKey1>,<sizeKey2>".
        return request.sizes.joinToString(SIZE_LIST_SEPARATOR) { it.sizeKey }
    }

    /**
     * Carries the GMA error code, message and domain. It is used both as the Error cause and as
     * the payload of DisplayAdEvent.Error.
     */
    data class AdLoadException(val code: Int, override val message: String?, val domain: String?) :
        RuntimeException(message)

    /**
     * The constants are used only to build log text.
     */
    private companion object {
        const val TAG = "DefaultAdvService"
        const val MODE_FIXED = "fixed"
        const val MODE_ADAPTIVE_PREFIX = "adaptive="
        const val SIZE_LIST_SEPARATOR = ","
    }
}
