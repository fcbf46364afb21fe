package it.rcs.corriere.core.adv.headerbidding

import it.rcs.corriere.core.adv.headerbidding.aps.AmazonApsBidResult
import it.rcs.corriere.core.adv.headerbidding.prebid.PrebidBidResult

/**
 * Output bundle of [HeaderBiddingPipeline]: the merged
 * [mergedTargeting] map plus the raw per-provider outcomes
 * [prebidOutcome] and [apsOutcome].
 */
data class HeaderBiddingResult(
    val mergedTargeting: Map<String, String>,
    val prebidOutcome: PrebidBidResult,
    val apsOutcome: AmazonApsBidResult,
)
