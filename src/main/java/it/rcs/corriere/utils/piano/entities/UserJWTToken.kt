/*
 * Reads the status and message strings from a JSON response; getString throws JSONException if
 * either key is missing.
 */
package it.rcs.corriere.utils.piano.entities

import org.json.JSONObject

class UserJWTToken(jsonData: JSONObject) {
    val status: String = jsonData.getString(Companion.STATUS)
    val message: String = jsonData.getString(Companion.MESSAGE)

    private companion object {
        const val STATUS = "status"
        const val MESSAGE = "message"
    }
}
