/*
 * Holds the display strings for a product and accepts a nullable JSON object, so a product without
 * display info still gets a complete instance.
 */
package it.rcs.libraries.inapp.entities.catalog

import it.rcs.libraries.inapp.utils.StringUtils
import org.json.JSONObject

class ProductDisplayInfo(jsonData: JSONObject?) {
    companion object {
        const val TITLE = "title"
        const val TITLE2 = "title2"
        const val SUBTITLE = "subtitle"
        const val SHORT_DESC = "shortDesc"
        const val LONG_DESC = "longDesc"
    }

    val title: String
    val detailedTitle: String
    val subtitle: String
    val shortDescription: String
    val longDescription: String

    init {
        // A null object gives every field an empty string.
        if (jsonData == null) {
            title = ""
            detailedTitle = ""
            subtitle = ""
            shortDescription = ""
            longDescription = ""
        } else {
            // optString gives an empty string for a missing key, and each value is passed through
            // StringUtils.decodeHTMLEntities before it is stored.
            title = StringUtils.decodeHTMLEntities(jsonData.optString(TITLE))
            detailedTitle = StringUtils.decodeHTMLEntities(jsonData.optString(TITLE2))
            subtitle = StringUtils.decodeHTMLEntities(jsonData.optString(SUBTITLE))
            shortDescription = StringUtils.decodeHTMLEntities(jsonData.optString(SHORT_DESC))
            longDescription = StringUtils.decodeHTMLEntities(jsonData.optString(LONG_DESC))
        }
    }
}
