package it.rcs.corriere.core.adv.headerbidding

import it.rcs.corriere.core.adv.api.AdvRequest
import it.rcs.corriere.core.adv.api.InterstitialAdRequest

/**
 * Contract for the header-bidding pipeline: runs the bids for a
 * placement and returns the merged targeting together with the
 * per-provider outcomes as a [HeaderBiddingResult].
 */
interface HeaderBiddingPipeline {

    /**
     * Runs the bidding for the banner ad unit in [request].
     */
    suspend fun bidForBanner(request: AdvRequest): HeaderBiddingResult

    /**
     * Variant for interstitial placements.
     */
    suspend fun bidForInterstitial(request: InterstitialAdRequest): HeaderBiddingResult
}
