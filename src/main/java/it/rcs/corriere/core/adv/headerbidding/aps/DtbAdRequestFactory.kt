package it.rcs.corriere.core.adv.headerbidding.aps

import com.amazon.device.ads.DTBAdRequest

/**
 * Seam for constructing a new [DTBAdRequest] per bid call.
 *
 * A fresh request per call keeps custom-target writes and a prior [DTBAdRequest.stop]
 * from affecting the next request.
 */
fun interface DtbAdRequestFactory {
    /**
     * Must return a new instance on each call, because the bidder mutates and may stop whatever it
     * receives.
     */
    fun create(): DTBAdRequest
}
