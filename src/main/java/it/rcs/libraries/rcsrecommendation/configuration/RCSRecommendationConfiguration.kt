/*
 * Holds the recommendation library's runtime settings, namely context, item count, site name and
 * privacy consent, and forwards each endpoint lookup to the wrapped EndpointsConfiguration.
 */
package it.rcs.libraries.rcsrecommendation.configuration

import android.content.Context

class RCSRecommendationConfiguration(var context: Context,
                                     endpointsConfiguration: EndpointsConfiguration,
                                     var recommendedItemsCount: Int,
                                     var siteName: String,
                                     var userPrivacyConsent: Boolean) {

    /**
     * Private, so endpoints can only be set through the constructor.
     */
    private var endpoints: EndpointsConfiguration = endpointsConfiguration

    fun getIngestEndpoint() = endpoints.getIngestEndpoint()
    fun getGetRecommendedEndpoints() = endpoints.getGetRecommendedEndpoint()
    fun getGetRecommendedPremiumEndpoints() = endpoints.getGetRecommendedPremiumEndpoint()

}
