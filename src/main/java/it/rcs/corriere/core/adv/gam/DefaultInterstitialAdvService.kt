package it.rcs.corriere.core.adv.gam

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import it.rcs.corriere.core.adv.api.AdvServiceState
import it.rcs.corriere.core.adv.api.InterstitialAdEvent
import it.rcs.corriere.core.adv.api.InterstitialAdRequest
import it.rcs.corriere.core.adv.api.InterstitialAdvService
import it.rcs.corriere.core.adv.api.InterstitialLoadResult
import it.rcs.corriere.core.adv.config.AdUnitRewriter
import it.rcs.corriere.core.adv.headerbidding.HeaderBiddingPipeline
import it.rcs.corriere.core.adv.targeting.CustomTargetingBuilder
import it.rcs.corriere.core.common.consent.ConsentReadyStateHolder
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.coroutines.resume

/**
 * Default GAM-backed [InterstitialAdvService] impl: `load` esegue il
 * caricamento tramite [withContext] su [Dispatchers.Main].
 *
 * ## Degraded come "ancora caricabile"
 *
 * La precondition di [load] accetta sia [AdvServiceState.Ready] sia
 * [AdvServiceState.Degraded].
 */
class DefaultInterstitialAdvService(
    private val context: Context,
    private val adUnitRewriter: AdUnitRewriter,
    private val targetingBuilder: CustomTargetingBuilder,
    private val consentReadyStateHolder: ConsentReadyStateHolder,
    /** Shared mutable state del servizio. */
    private val stateFlow: MutableStateFlow<AdvServiceState>,
    /** Header bidding pipeline: il suo targeting entra nella richiesta GAM. */
    private val headerBiddingPipeline: HeaderBiddingPipeline,
) : InterstitialAdvService {

    override val state: StateFlow<AdvServiceState> = stateFlow.asStateFlow()

    override suspend fun load(request: InterstitialAdRequest): InterstitialLoadResult {
        val ready = preCheck(request)
        // A null from preCheck means the ad unit id is blank, which is a caller error. It is
        // reported as Error, unlike the not-ready case, which returns NotReady.
        ready ?: return InterstitialLoadResult.Error(
            IllegalArgumentException("InterstitialAdRequest.adUnitId must not be blank")
        )
        // False means the service is neither Ready nor Degraded, or consent is not yet resolved.
        if (!ready) return InterstitialLoadResult.NotReady

        // Only the GAM request uses the rewritten id. The header bidding call below still receives
        // the original request.
        val resolvedAdUnitId = adUnitRewriter.rewrite(request.adUnitId)

        // HB pipeline: il `mergedTargeting` dell'esito viene passato al
        // `CustomTargetingBuilder`.
        val bidOutcome = headerBiddingPipeline.bidForInterstitial(request)

        // Targeting: esito HB + override a livello di request.
        val customTargetingParams = targetingBuilder.build(
            dfpBaseParams = emptyMap(),
            hbKeywords = bidOutcome.mergedTargeting,
            callerKeywords = request.customTargeting,
            correlator = request.correlator,
        )
        // The publisher-provided id is read once per load. A blank value is dropped later in
        // buildAdRequest.
        val ppidValue = targetingBuilder.publisherProvidedId()

        // Only the header bidding keys are logged, not their values.
        Log.d(
            TAG,
            "GAM load → adUnit=$resolvedAdUnitId, custParams=$customTargetingParams, " +
                "hbKeywords=${bidOutcome.mergedTargeting.keys}",
        )

        // The GMA interstitial load is issued on the main thread. Everything before this line runs
        // on the caller's dispatcher.
        return withContext(Dispatchers.Main) {
            performLoad(resolvedAdUnitId, customTargetingParams, ppidValue)
        }
    }

    /**
     * Returns null for a blank ad unit id, false when loading is not allowed, and true otherwise.
     * The blank check comes first, so it wins over the state check.
     */
    private fun preCheck(request: InterstitialAdRequest): Boolean? {
        if (request.adUnitId.isBlank()) return null

        // Degraded → ancora caricabile.
        val currentState = stateFlow.value
        if (currentState !is AdvServiceState.Ready && currentState !is AdvServiceState.Degraded) {
            Log.d(
                TAG,
                "load skipped: state=${currentState::class.simpleName}.",
            )
            return false
        }

        // Consent re-check difensivo: nessun load prima che il consenso
        // sia risolto.
        if (!consentReadyStateHolder.consentResolved.value) {
            Log.d(TAG, "load skipped: consent not resolved.")
            return false
        }

        return true
    }

    /**
     * Single-shot load tramite [suspendCancellableCoroutine]; chiamato su
     * Main thread da [load].
     */
    private suspend fun performLoad(
        adUnitId: String,
        customTargeting: Map<String, String>,
        publisherProvidedId: String,
    ): InterstitialLoadResult = suspendCancellableCoroutine { cont ->
        val adRequest = buildAdRequest(customTargeting, publisherProvidedId)
        val loadCallback = buildLoadCallback(cont)
        // This is registered before load is issued, so a cancellation is always observed. A handle
        // that has already loaded is destroyed rather than leaked.
        cont.invokeOnCancellation {
            // Cancellazione a monte della continuation: distrugge l'eventuale
            // handle gia caricato.
            loadCallback.cancelPendingHandle()
        }
        AdManagerInterstitialAd.load(context, adUnitId, adRequest, loadCallback)
    }

    private fun buildLoadCallback(
        cont: CancellableContinuation<InterstitialLoadResult>,
    ): CancellableLoadCallback = CancellableLoadCallback(cont)

    private fun buildAdRequest(
        customTargeting: Map<String, String>,
        publisherProvidedId: String,
    ): AdManagerAdRequest {
        val builder = AdManagerAdRequest.Builder()
        // An empty map adds no custom targeting.
        customTargeting.forEach { (key, value) -> builder.addCustomTargeting(key, value) }
        // A blank id is never sent, so the request carries no PPID at all.
        if (publisherProvidedId.isNotBlank()) {
            builder.setPublisherProvidedId(publisherProvidedId)
        }
        return builder.build()
    }

    /**
     * [AdManagerInterstitialAdLoadCallback] che resume la [cont] al primo evento
     * (success o failure). Espone [cancelPendingHandle] perche il caller
     * possa disporre di un [AdManagerInterstitialAd] gia caricato se la coroutine
     * e stata cancellata.
     */
    private inner class CancellableLoadCallback(
        private val cont: CancellableContinuation<InterstitialLoadResult>,
    ) : AdManagerInterstitialAdLoadCallback() {

        /**
         * It is written from the GMA callback and read from the cancellation handler, which may
         * run on another thread.
         */
        @Volatile
        private var pendingHandle: DefaultInterstitialAdHandle? = null
        /**
         * Resuming the continuation twice would throw, so only the first callback to arrive
         * resumes it.
         */
        private val resumed = AtomicBoolean(false)

        override fun onAdLoaded(ad: AdManagerInterstitialAd) {
            val handle = DefaultInterstitialAdHandle(ad)
            pendingHandle = handle
            if (cont.isCancelled) {
                cancelPendingHandle()
                return
            }
            // Loaded is emitted on the handle before the caller receives it.
            handle.emit(InterstitialAdEvent.Loaded)
            resumeOnce { cont.resume(InterstitialLoadResult.Loaded(handle)) }
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            val exception = InterstitialLoadException(
                code = error.code,
                message = error.message,
                domain = error.domain,
            )
            // NO_FILL becomes NoFill without an exception. Every other code becomes an Error that
            // keeps the code, message and domain.
            val result = when (error.code) {
                // Nessun annuncio disponibile (no fill), distinto dagli altri errori.
                AdRequest.ERROR_CODE_NO_FILL -> InterstitialLoadResult.NoFill
                else -> InterstitialLoadResult.Error(exception)
            }
            resumeOnce { cont.resume(result) }
        }

        fun cancelPendingHandle() {
            pendingHandle?.destroy()
            // Clearing the field makes a repeated call a no-op instead of a second destroy.
            pendingHandle = null
        }

        private fun resumeOnce(block: () -> Unit) {
            if (resumed.compareAndSet(false, true)) block()
        }
    }

    /** Eccezione GAM-side ridotta a code+message+domain per il `Throwable` di
     *  `InterstitialLoadResult.Error`, senza esporre il tipo nativo nel
     *  contratto pubblico. */
    data class InterstitialLoadException(
        val code: Int,
        override val message: String?,
        val domain: String?,
    ) : RuntimeException(message)

    private companion object {
        const val TAG = "DefaultInterstitialAdvService"
    }
}
