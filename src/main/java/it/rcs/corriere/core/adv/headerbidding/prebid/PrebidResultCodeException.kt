package it.rcs.corriere.core.adv.headerbidding.prebid

import org.prebid.mobile.ResultCode

/** Thrown when a Prebid fetchDemand completes with a failing [ResultCode]. */
internal class PrebidResultCodeException(
    val resultCode: ResultCode,
) : RuntimeException("Prebid fetchDemand failed with resultCode=$resultCode")
