package it.rcs.corriere.configuration

import android.content.Context
import it.rcs.corriere.data.dto.NotificationConfig
import it.rcs.corriere.utils.PersistentData
import org.json.JSONArray
import org.json.JSONObject

/**
 * The edition settings of the View-based app: the "conf" object of the menu JSON. Every value is
 * kept as text, as the menu parser reads it. The parsed menu sets them through [setParams]; until
 * then (or in another process) they are read from the last menu JSON stored under
 * [PersistentData.MENU_JSON].
 */
class Configuration private constructor() {

    private var params: Map<String, String> = emptyMap()

    /** Query parameters appended to the URLs of web pages opened in the app. */
    val parametrosUrlWeb: String?
        get() = params[KEY_PARAMETROS_URL_WEB]

    fun setParams(conf: Map<String, String>?) {
        params = conf?.toMap() ?: emptyMap()
    }

    companion object {
        const val KEY_PARAMETROS_URL_WEB = "parametros_url_web"
        const val KEY_NOTIFICATIONS_CONFIG = "notifications_config"
        const val KEY_SUPPORTED_COUNTRIES = "supported_countries"
        const val KEY_LEMONDE_TIMER = "lemonde_timer"
        const val KEY_ABBONAMENTI = "abbonamenti"

        private val sharedInstance: Configuration by lazy { Configuration() }

        @JvmStatic
        fun getInstance(): Configuration = sharedInstance

        /** The edition setting [key], from the parsed menu or else from the stored menu JSON. */
        @JvmStatic
        fun getEditionConf(context: Context?, key: String): String? {
            sharedInstance.params[key]?.let { return it }
            val json = PersistentData.getString(context, PersistentData.MENU_JSON)
            if (json.isNullOrEmpty()) return null
            return try {
                JSONObject(json).optJSONObject("conf")?.takeIf { it.has(key) }?.optString(key)
            } catch (e: Exception) {
                null
            }
        }

        /** Whether the edition setting [key] is switched on ("true" or "1"). */
        @JvmStatic
        fun checkEditionConf(context: Context?, key: String): Boolean {
            val value = getEditionConf(context, key)?.trim() ?: return false
            return value.equals("true", ignoreCase = true) || value == "1"
        }

        @JvmStatic
        fun getNotificationConfig(context: Context?): List<NotificationConfig>? =
            NotificationConfig.jsonToListObject(getEditionConf(context, KEY_NOTIFICATIONS_CONFIG))

        /** The label set for the notification topic [id], if any. */
        @JvmStatic
        fun getArticleNotificationLabel(context: Context?, id: String): String? =
            getNotificationConfig(context)?.find { it.id == id }?.article_notification_label

        /** The countries where billing is offered, from a JSON array or a comma separated list. */
        @JvmStatic
        fun getSupportedCountryCode(context: Context?): List<String>? {
            val value = getEditionConf(context, KEY_SUPPORTED_COUNTRIES)?.trim()
            if (value.isNullOrEmpty()) return null
            return try {
                if (value.startsWith("[")) {
                    val array = JSONArray(value)
                    (0 until array.length()).map { array.optString(it).trim().uppercase() }.filter { it.isNotEmpty() }
                } else {
                    value.split(",").map { it.trim().uppercase() }.filter { it.isNotEmpty() }
                }
            } catch (e: Exception) {
                null
            }
        }

        /** The delay between two session checks for the partner subscription, in milliseconds. */
        @JvmStatic
        fun getLemondeTimer(context: Context?): Long? =
            getEditionConf(context, KEY_LEMONDE_TIMER)?.trim()?.toLongOrNull()?.takeIf { it > 0 }

        /** The subscription names by price type (pid). */
        @JvmStatic
        fun getAbbonamenti(context: Context?): Map<String, String> {
            val value = getEditionConf(context, KEY_ABBONAMENTI)
            if (value.isNullOrEmpty()) return emptyMap()
            return try {
                val json = JSONObject(value)
                json.keys().asSequence().associateWith { json.optString(it) }
            } catch (e: Exception) {
                emptyMap()
            }
        }
    }
}
