/*
 * Holds the status code and description of an entitlements restore reply, read from JSON or,
 * through the empty constructor, filled with a fixed -999 fallback result.
 */
package it.rcs.libraries.inapp.entities.swg

import org.json.JSONObject

class RestoreEntitlementsResponse {
    val statusCode: Int
    val statusDescription: String

    /**
     * getInt and getString throw JSONException when either key is missing or unconvertible.
     */
    constructor(jsonData: JSONObject) {
        this.statusCode = jsonData.getInt(STATUS_CODE)
        this.statusDescription = jsonData.getString(STATUS_DESCRIPTION)
    }

    constructor() {
        this.statusCode = -999
        this.statusDescription =
            "Entitlements restored, but deserialization error in JSON response"

    }

    companion object {
        const val STATUS_CODE =  "statusCode"
        const val STATUS_DESCRIPTION = "statusDescription"
    }

}
