package it.rcs.corriere.core.adv.headerbidding.prebid

import android.util.Log
import it.rcs.corriere.core.adv.api.AdvRequest
import it.rcs.corriere.core.adv.dfp.repository.DfpConfigRepository
import it.rcs.corriere.core.domain.adv.config.sizeKey
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.prebid.mobile.BannerAdUnit
import org.prebid.mobile.BannerParameters
import org.prebid.mobile.OnCompleteListener
import org.prebid.mobile.ResultCode
import org.prebid.mobile.Signals

/**
 * Default [PrebidBidder] backed by the real Prebid SDK.
 */
class DefaultPrebidBidder(
    private val dfpConfigRepository: DfpConfigRepository,
) : PrebidBidder {

    override suspend fun fetchBid(
        request: AdvRequest,
    ): PrebidBidResult {
        val storedRequestId = PrebidStoredRequestIds.resolve(
            sizes = request.sizes,
            configIdsBySize = resolveConfigIdsBySize(),
        )
        if (storedRequestId == null) {
            Log.d(
                TAG,
                "Skipping bid: no Stored Request ID for " +
                    "sizes=${request.sizes.map { it.sizeKey }}.",
            )
            return PrebidBidResult.Skipped
        }

        // The ad unit is built for the first requested size.
        val supportedSize = request.sizes.first()
        return try {
            awaitBid(
                storedRequestId = storedRequestId,
                width = supportedSize.widthDp,
                height = supportedSize.heightDp,
            )
        } catch (cancellation: CancellationException) {
            // Rethrown so coroutine cancellation still reaches the caller; otherwise the Throwable
            // catch below would turn it into an Error result.
            throw cancellation
        } catch (error: Throwable) {
            // Defensive catch-all per PrebidBidder contract:
            // fetchBid never throws.
            Log.e(TAG, "PrebidBidder.fetchBid threw — returning Error.", error)
            PrebidBidResult.Error(error)
        }
    }

    /**
     * Empty when no config has been loaded yet or the config has no Prebid section.
     */
    private fun resolveConfigIdsBySize(): Map<String, String> =
        dfpConfigRepository.lastKnownConfig
            ?.config
            ?.prebidConfig
            ?.configIdsBySize
            .orEmpty()

    // Prebid Mobile SDK has no suspend API, so we bridge the
    // OnCompleteListener callback into a suspendCancellableCoroutine
    // inline. Map RC values to our domain types on the way out.
    private suspend fun awaitBid(
        storedRequestId: String,
        width: Int,
        height: Int,
    ): PrebidBidResult = suspendCancellableCoroutine { continuation ->
        val bannerAdUnit = BannerAdUnit(
            storedRequestId,
            width,
            height,
        )

        // Declare the creative APIs (MRAID/OMID) the banner supports.
        bannerAdUnit.bannerParameters = BannerParameters().apply {
            api = SUPPORTED_API_SIGNALS
        }
        // Released on cancellation so a late fetch is not started.
        var adUnit: BannerAdUnit? = bannerAdUnit

        // fetchDemand() fills this map with the targeting keywords
        // read when the listener is called.
        val targetingKeywords = HashMap<String, String>()
        val listener = OnCompleteListener { resultCode ->
            if (continuation.isActive) {
                continuation.resume(mapResult(resultCode, targetingKeywords))
            }
        }
        // If the coroutine is already cancelled, this runs at once and clears adUnit.
        // requireNotNull then throws, the catch finds the continuation inactive, and fetchDemand
        // is never called.
        continuation.invokeOnCancellation { adUnit = null }

        try {
            requireNotNull(adUnit).fetchDemand(targetingKeywords, listener)
        } catch (error: Throwable) {
            // Defensive — an exception from fetchDemand should
            // still settle the continuation instead of hanging
            // the bidding pipeline.
            if (continuation.isActive) {
                continuation.resume(PrebidBidResult.Error(error))
            }
        }
    }

    internal fun mapResult(
        resultCode: ResultCode,
        keywords: Map<String, String>,
    ): PrebidBidResult = when (resultCode) {
        ResultCode.SUCCESS -> {
            // A SUCCESS with no keywords has nothing to target, so it is reported as NoBid rather
            // than Won.
            if (keywords.isEmpty()) {
                PrebidBidResult.NoBid
            } else {
                // The copy is taken so that later writes to the SDK-filled HashMap cannot change
                // the returned result.
                PrebidBidResult.Won(targetingKeywords = keywords.toMap())
            }
        }
        // Every other code, including SDK setup and network failures, becomes Error with the code
        // kept as its cause.
        ResultCode.NO_BIDS -> PrebidBidResult.NoBid
        else -> PrebidBidResult.Error(
            PrebidResultCodeException(resultCode),
        )
    }

    private companion object {
        const val TAG = "DefaultPrebidBidder"

        // The API frameworks the banner creatives may use.
        val SUPPORTED_API_SIGNALS = listOf(
            Signals.Api.MRAID_1,
            Signals.Api.MRAID_2,
            Signals.Api.MRAID_3,
            Signals.Api.OMID_1,
        )
    }
}
