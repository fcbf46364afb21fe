/*
 * Holds one notification channel's settings and builds it from JSON with Gson, either as a single
 * object or as a list. Both parsers catch any exception and return null instead.
 */
package it.rcs.corriere.data.dto

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

data class NotificationConfig(
    @Expose val id: String? = null,
    @Expose val type: String? = null,
    @Expose val name: String? = null,
    @Expose val filterFind: Boolean = false,
    @Expose val filterLetter: Boolean = false,
    @Expose var description: String = "",
    @Expose var topstories_id: Int = 0,
    @Expose var topstories_external_id: String? = null,
    @Expose val showAvatar: Boolean = false,
    @Expose val article_notification_label: String? = null,
    ) {
    companion object {
        fun jsonToObject(strJson: String?): NotificationConfig? {
            return try {
                // Every constructor parameter has a default, so Gson can use the no-arg
                // constructor, and missing JSON keys keep those defaults. A null or empty input
                // returns null.
                Gson().fromJson(strJson, NotificationConfig::class.java)
            } catch (e: Exception) {
                null
            }
        }

        fun jsonToListObject(strJson: String?): List<NotificationConfig>? {
            return try {
                // The anonymous TypeToken subclass keeps the list's element type at runtime, so
                // items become NotificationConfig instances.
                val type: Type = object : TypeToken<List<NotificationConfig?>?>() {}.type
                Gson().fromJson<List<NotificationConfig>>(strJson, type)
            } catch (e: Exception) {
                null
            }
        }
    }
}
