/*
 * Builds a new APS ad request for the Google Ad Manager network on every call, so no request
 * object is reused between bids.
 */
package it.rcs.corriere.core.adv.headerbidding.aps

import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest

class DefaultDtbAdRequestFactory : DtbAdRequestFactory {
    override fun create(): DTBAdRequest {
        val networkInfo = DTBAdNetworkInfo(DTBAdNetwork.GOOGLE_AD_MANAGER)
        return DTBAdRequest(networkInfo)
    }
}
