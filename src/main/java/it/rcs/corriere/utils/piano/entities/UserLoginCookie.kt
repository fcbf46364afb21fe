/*
 * Maps one cookie JSON object to its name, value, path, domain and max age. The first four keys
 * are required, because getString throws JSONException when a key is absent; maxage alone is
 * optional.
 */
package it.rcs.corriere.utils.piano.entities

import org.json.JSONObject

class UserLoginCookie(jsonData: JSONObject) {
    val name: String = jsonData.getString(NAME)
    val value: String = jsonData.getString(VALUE)
    val path: String = jsonData.getString(PATH)
    val domain: String = jsonData.getString(DOMAIN)
    val maxage: Long = if (jsonData.has(MAXAGE)) jsonData.getLong(MAXAGE) else MAXAGE_DEFAULT_VALUE

    private companion object {
        const val MAXAGE_DEFAULT_VALUE = 31536000L // 1 year by default
        const val NAME = "name"
        const val VALUE = "value"
        const val PATH = "path"
        const val DOMAIN = "domain"
        const val MAXAGE = "maxage"
    }

}
