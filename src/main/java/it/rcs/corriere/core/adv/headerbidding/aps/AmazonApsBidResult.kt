package it.rcs.corriere.core.adv.headerbidding.aps

/**
 * Outcome of a single APS bid, returned by [AmazonApsBidder].
 */
sealed interface AmazonApsBidResult {

    /**
     * Bidding completed with a winner; [targetingKeywords] carry the
     * targeting to apply to the ad request.
     */
    data class Won(val targetingKeywords: Map<String, String>) : AmazonApsBidResult

    /**
     * Bidding completed but no winner.
     */
    data object NoBid : AmazonApsBidResult

    /**
     * Bidding wasn't attempted.
     */
    data object Skipped : AmazonApsBidResult

    /**
     * Bidder failed with [cause].
     */
    data class Error(val cause: Throwable) : AmazonApsBidResult
}
