/*
 * Pulls three endpoint strings out of a "services" JSON object once, at construction.
 */
package it.rcs.libraries.rcsrecommendation.configuration

import org.json.JSONObject

class Services(jsonData: JSONObject) {

    companion object {
        private const val INGEST              = "ingest"
        private const val GET_RECOMMENDED     = "get_recommended"
        private const val GET_RECOMMENDED_PREMIUM = "get_recommended_premium"
    }

    /**
     * Each getString throws when its key is absent, so all three keys must be present.
     */
    val ingestEndpoint: String = jsonData.getString(INGEST)
    val getRecommendedEndpoint: String = jsonData.getString(GET_RECOMMENDED)
    val getRecommendedPremiumEndpoint: String = jsonData.getString(GET_RECOMMENDED_PREMIUM)

}
