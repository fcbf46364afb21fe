/*
 * Runs header bidding for banner and interstitial ad requests and returns targeting keywords plus
 * each bidder's outcome. Each public entry first applies gates: banners must not be adaptive,
 * consent mode must be Granted, and a DFP config must already be known. If any gate fails, the
 * shared skipped result is returned. Otherwise the Prebid and Amazon APS legs run concurrently,
 * each under its own timeout, and the keywords of any winning leg are merged into one map.
 */
package it.rcs.corriere.core.adv.headerbidding

import android.util.Log
import it.rcs.corriere.core.adv.api.AdvRequest
import it.rcs.corriere.core.adv.api.InterstitialAdRequest
import it.rcs.corriere.core.adv.consent.AdvConsentMode
import it.rcs.corriere.core.adv.consent.AdvConsentSink
import it.rcs.corriere.core.adv.dfp.repository.DfpConfigRepository
import it.rcs.corriere.core.adv.headerbidding.aps.AmazonApsBidResult
import it.rcs.corriere.core.adv.headerbidding.aps.AmazonApsBidder
import it.rcs.corriere.core.adv.headerbidding.prebid.PrebidBidResult
import it.rcs.corriere.core.adv.headerbidding.prebid.PrebidBidder
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

internal class DefaultHeaderBiddingPipeline(
    private val prebidBidder: PrebidBidder,
    private val amazonApsBidder: AmazonApsBidder,
    private val dfpConfigRepository: DfpConfigRepository,
    private val advConsentSink: AdvConsentSink,
) : HeaderBiddingPipeline {

    override suspend fun bidForBanner(request: AdvRequest): HeaderBiddingResult {
        // Adaptive banners are rejected before the consent and config gates are consulted, so
        // those gates are not evaluated for them.
        if (request.adaptive != null) {
            Log.d(TAG, "Bidding skipped — adaptive slot (${request.adaptive}).")
            return SKIPPED_RESULT
        }
        gateOrSkip()?.let { return it }
        return runBidders(
            prebidCall = { prebidBidder.fetchBid(request) },
            apsCall = { amazonApsBidder.fetchBid(request) },
        )
    }

    override suspend fun bidForInterstitial(request: InterstitialAdRequest): HeaderBiddingResult {
        gateOrSkip()?.let { return it }
        return runBidders(
            prebidCall = { PrebidBidResult.Skipped },
            apsCall = { amazonApsBidder.fetchInterstitialBid(request) },
        )
    }

    private fun gateOrSkip(): HeaderBiddingResult? {
        val mode = advConsentSink.currentMode()
        if (mode != AdvConsentMode.Granted) {
            Log.d(TAG, "Bidding skipped — consent mode=$mode (not Granted).")
            return SKIPPED_RESULT
        }
        if (dfpConfigRepository.lastKnownConfig == null) {
            Log.d(TAG, "Bidding skipped — DFP config not yet resolved.")
            return SKIPPED_RESULT
        }
        return null
    }

    private suspend fun runBidders(
        prebidCall: suspend () -> PrebidBidResult,
        apsCall: suspend () -> AmazonApsBidResult,
    ): HeaderBiddingResult = coroutineScope {
        val prebidDeferred = async {
            // Both legs start together and each has its own 1500 ms budget, so the total wait is
            // bounded by about 1500 ms rather than 3000 ms.
            withTimeoutOrNull(BID_TIMEOUT_MS) { prebidCall() }
        }
        val apsDeferred = async {
            withTimeoutOrNull(BID_TIMEOUT_MS) { apsCall() }
        }
        // withTimeoutOrNull yields null on timeout, which is recorded as NoBid rather than
        // Skipped, so a timeout stays distinguishable from a leg that never ran.
        val prebid = prebidDeferred.await()
            ?: PrebidBidResult.NoBid.also {
                Log.d(TAG, "Prebid leg timed out after ${BID_TIMEOUT_MS}ms.")
            }
        val aps = apsDeferred.await()
            ?: AmazonApsBidResult.NoBid.also {
                Log.d(TAG, "APS leg timed out after ${BID_TIMEOUT_MS}ms.")
            }
        HeaderBiddingResult(
            mergedTargeting = mergeTargeting(prebid, aps),
            prebidOutcome = prebid,
            apsOutcome = aps,
        )
    }

    private fun mergeTargeting(
        prebidOutcome: PrebidBidResult,
        apsOutcome: AmazonApsBidResult,
    ): Map<String, String> {
        val apsTargeting = (apsOutcome as? AmazonApsBidResult.Won)?.targetingKeywords.orEmpty()
        val prebidTargeting = (prebidOutcome as? PrebidBidResult.Won)?.targetingKeywords.orEmpty()
        // Map plus lets right-hand entries win, so if both bidders set the same key "k", the
        // result keeps Prebid's value.
        return apsTargeting + prebidTargeting
    }

    private companion object {
        const val TAG: String = "HeaderBidPipeline"
        // Time budget for each bidder leg.
        private const val BID_TIMEOUT_MS: Long = 1_500L

        /**
         * This single instance is shared by every skip path, and its empty targeting means no
         * keywords are added to the request.
         */
        val SKIPPED_RESULT =
            HeaderBiddingResult(
                mergedTargeting = emptyMap(),
                prebidOutcome = PrebidBidResult.Skipped,
                apsOutcome = AmazonApsBidResult.Skipped,
            )
    }
}
