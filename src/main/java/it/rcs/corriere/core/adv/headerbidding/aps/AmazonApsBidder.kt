package it.rcs.corriere.core.adv.headerbidding.aps

import it.rcs.corriere.core.adv.api.AdvRequest
import it.rcs.corriere.core.adv.api.InterstitialAdRequest

/**
 * Suspending façade over the Amazon APS SDK bid requests.
 */
internal interface AmazonApsBidder {

    /**
     * Executes a single banner bid for [request].
     */
    suspend fun fetchBid(request: AdvRequest): AmazonApsBidResult

    /**
     * Interstitial variant of [fetchBid].
     */
    suspend fun fetchInterstitialBid(request: InterstitialAdRequest): AmazonApsBidResult
}
