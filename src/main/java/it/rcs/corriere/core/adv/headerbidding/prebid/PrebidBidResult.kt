package it.rcs.corriere.core.adv.headerbidding.prebid

/**
 * Outcome of a single Prebid Mobile SDK header-bidding request.
 *
 * This is a pure Kotlin sealed type, so callers of
 * [PrebidBidder.fetchBid] do not depend on
 * `org.prebid.mobile.*` types.
 */
sealed interface PrebidBidResult {

    /** A winning bid is available; [targetingKeywords] carry
     *  the targeting keywords returned by Prebid. */
    data class Won(val targetingKeywords: Map<String, String>) : PrebidBidResult

    /** No bid for this auction (NO_BIDS, or SUCCESS without
     *  targeting keywords). */
    data object NoBid : PrebidBidResult

    /** A request was not issued at all (no Stored Request ID
     *  for the requested sizes). Not a bid outcome — bidding is
     *  not applicable. */
    data object Skipped : PrebidBidResult

    /** An unexpected SDK error / exception. Cause is kept for
     *  diagnostics; the bidder never propagates it. */
    data class Error(val cause: Throwable) : PrebidBidResult
}
