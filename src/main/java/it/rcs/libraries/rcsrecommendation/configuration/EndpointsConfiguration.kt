/*
 * Reads the "services" object from a JSON configuration and exposes its three endpoint strings
 * through getters.
 */
package it.rcs.libraries.rcsrecommendation.configuration

import org.json.JSONObject

class EndpointsConfiguration(jsonData: JSONObject) {

    companion object {
        private const val SERVICES = "services"
    }

    private val services: Services

    init {
        // getJSONObject throws if "services" is missing or not an object.
        services = Services(jsonData.getJSONObject(SERVICES))
    }

    fun getIngestEndpoint() = services.ingestEndpoint
    fun getGetRecommendedEndpoint() = services.getRecommendedEndpoint
    fun getGetRecommendedPremiumEndpoint() = services.getRecommendedPremiumEndpoint

}
