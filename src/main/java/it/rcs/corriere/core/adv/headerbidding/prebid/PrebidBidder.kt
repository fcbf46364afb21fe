package it.rcs.corriere.core.adv.headerbidding.prebid

import it.rcs.corriere.core.adv.api.AdvRequest

/**
 * Abstraction over a single Prebid Mobile SDK request
 * (header-bidding step).
 *
 * The real implementation is [DefaultPrebidBidder]; callers
 * of [fetchBid] see only [PrebidBidResult] / [AdvRequest].
 *
 * The interface MUST NOT throw — implementations are
 * responsible for catching their SDK-specific failures and
 * returning a [PrebidBidResult.Error] instead.
 */
interface PrebidBidder {
    /**
     * Never throws: failures return PrebidBidResult.Error, but coroutine cancellation is still
     * rethrown.
     */
    suspend fun fetchBid(request: AdvRequest): PrebidBidResult
}
