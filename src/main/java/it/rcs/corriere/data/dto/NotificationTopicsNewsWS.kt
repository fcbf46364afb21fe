/*
 * Parses a JSON array of topic groups into a list. Each group pairs lists of external ids and
 * names with one type. Malformed text returns null instead of throwing.
 */
package it.rcs.corriere.data.dto

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

data class NotificationTopicsNewsWS(
    @Expose val externalId: List<String>? = null,
    @Expose val name: List<String>? = null,
    @Expose val type: String? = null
) {
    companion object {
        const val TAG = "notificationIdList"

        fun jsonToListObject(strJson: String?): List<NotificationTopicsNewsWS>? {
            return try {
                // The TypeToken subclass carries the generic list type, which a plain class
                // literal cannot express.
                val type: Type = object : TypeToken<List<NotificationTopicsNewsWS?>?>() {}.type
                Gson().fromJson<List<NotificationTopicsNewsWS>>(strJson, type)
            } catch (e: Exception) {
                null
            }
        }
    }
}
