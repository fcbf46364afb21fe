/*
 * Wraps Android SharedPreferences in static helpers over two preference files. PREF_JSON backs
 * setString, getString, saveCookies, getCookies and removeJSONParam. PREF_CORRIERE backs
 * saveParam, getParam, removeParam and getBooleanParam, and the PersistentDataKt extensions use it
 * too. A value written through one family cannot be read through the other. Writes here use
 * apply(), which updates the in-memory map at once and persists in the background. @JvmStatic lets
 * Java call most helpers directly, but removeJSONParam and removeParam need
 * PersistentData.INSTANCE.
 */
package it.rcs.corriere.utils

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object PersistentData {
    /**
     * Private, so only this object's JSON-family methods reach this file; PREF_CORRIERE is public
     * because the extension file needs it.
     */
    private const val PREF_JSON = "JsonInfo"
    const val PREF_CORRIERE = "corriere"
    const val USE_XALOC_MASTER = "use_xaloc_master"
    const val MENU_JSON = "MENU_JSON"
    const val DFP_JSON = "DFP_JSON"
    const val RCS_LOGIN = "rcs_login"
    const val RCS_LOGIN_MAXAGE = "rcs_login_maxage"
    const val VIDEO_AUDIO_ON = "video_audio_on"
    const val SIGNED_UP_CLUB = "signed_up_club"
    const val DEVICE_LIST_PRICE_ACCESS_LIMIT = "deviceListPriceAccessLimit"
    const val DEVICE_PROMO_ACCESS_LIMIT = "devicePromoPriceAccessLimit"
    const val CHECKED_TOPICS = "checked_topics"
    const val CHECKED_TOPICS_EXTERNAL_ID = "checked_topics_external_id"
    const val ATTR_INIT_AIRSHIP = "init_airship"
    const val MIGRATION_FROM_AIRSHIP_BOOLEAN = "migration_from_airship"
    const val ATTR_FB_SIGNIN = "facebook_signin"
    const val ATTR_INBOX_EVER_SHOWN = "init_inbox"
    const val CHECKED_PODCAST = "checked_podcast"
    const val FAMILY_KEY = "family_key"
    const val FAMILY_CHILD_CHECKED = "family_child_checked"
    const val PUSH_KIT_TOKEN = "PUSH_KIT_TOKEN"
    const val FIREBASE_TOKEN = "FIREBASE_TOKEN"

    const val LAST_SESSION_ID = "lastSessionId"

    const val NOTIFICATION_ENABLE = "NOTIFICATION_ENABLE"

    const val COOKIES = "cookies"
    const val SHOW_PARENT_DIALOG = "show_parent_dialog"
    const val NUNBER_OF_DEVICES_EXCEEDED = "NDEVICESEXCEEDED"
    const val NUNBER_OF_DEVICES = "NDEVICES"

    const val ACCOUNT_STANDARD = "account_standard"
    const val FAMILY_ACCOUNT_PARENT = "is_parent_account"

    // Audio features
    const val APP_CAR_PLAY_COUNT_KEY: String = "app_car_track_play_count_key"
    const val LAST_AUDIO_CONTENT_RESET_TIMESTAMP_KEY: String  = "last_audio_content_reset_timestamp_key"
    const val SHOULD_SHOW_APP_CAR_DIALOG_KEY: String  = "should_show_app_car_dialog_key"

    @JvmStatic
    fun setString(c: Context?, key: String?, value: String?) {
        // A null value makes the call a no-op, so a key cannot be cleared this way; use
        // removeJSONParam.
        if (value == null || c == null) {
            return
        }
        val prefs = c.getSharedPreferences(PREF_JSON, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString(key, value)
        editor.apply()
    }


    @JvmStatic
    fun saveCookies(c: Context?, key: String?, value: MutableSet<String>?) {
        if (value == null || c == null) {
            return
        }
        val prefs = c.getSharedPreferences(PREF_JSON, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putStringSet(key, value)
        editor.apply()
    }

    @JvmStatic
    fun getCookies(c: Context?, key: String?): MutableSet<String>? {
        if (c == null) {
            return null
        }
        val prefs = c.getSharedPreferences(PREF_JSON, Context.MODE_PRIVATE)
        // Returns null for a missing key, unlike getString.
        return prefs.getStringSet(key, null)
    }

    /**
     * Delete save parameter
     */
    fun removeJSONParam(c: Context, key: String?) {
        val prefs = c.getSharedPreferences(PREF_JSON, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.remove(key)
        editor.apply()
    }

    /**
     * Return saved parameter
     */
    @JvmStatic
    fun getString(c: Context?, key: String?): String? {
        if (c == null) {
            return null
        }
        val prefs = c.getSharedPreferences(PREF_JSON, Context.MODE_PRIVATE)
        // A missing key yields "" here, not null; null comes back only for a null context, so
        // callers testing for absence must check emptiness.
        return prefs.getString(key, "")
    }

    /**
     * Save a parameter in preferences
     */
    @JvmStatic
    fun saveParam(c: Context, key: String?, value: Any?) {
        // Writes to PREF_CORRIERE, so getString cannot see these values.
        val prefs = c.getSharedPreferences(PREF_CORRIERE, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        when (value) {
            is String -> {
                editor.putString(key, value)
            }
            is Int -> {
                // Ints are stored as text, e.g. 42 becomes "42" and comes back from getParam as
                // "42"; SharedPreferences.getInt on this key would throw ClassCastException.
                editor.putString(key, value.toString())
            }
            is Boolean -> {
                // Booleans are stored natively, so getParam on such a key throws
                // ClassCastException; read them with getBooleanParam.
                editor.putBoolean(key, value)
            }
            else -> {
                // Every other type, including Long, Double and lists, is stored as Gson JSON, e.g.
                // 5L becomes "5". A null value also lands here and is stored as the text "null".
                editor.putString(key, Gson().toJson(value))
            }
        }
        editor.apply()
    }

    /**
     * Delete save parameter
     */
    fun removeParam(c: Context, key: String?) {
        val prefs = c.getSharedPreferences(PREF_CORRIERE, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.remove(key)
        editor.apply()
    }

    /**
     * Return saved parameter
     */
    @JvmStatic
    fun getParam(c: Context?, key: String?): String? {
        if (c == null) {
            return null
        }
        val prefs = c.getSharedPreferences(PREF_CORRIERE, Context.MODE_PRIVATE)
        // Unlike getString, a missing key yields null.
        return prefs.getString(key, null)
    }

    /**
     * Returns saved parameter; on error the stored string is parsed, or true is returned if it is empty
     */
    @JvmStatic
    fun getBooleanParam(c:Context?,key: String?): Boolean {
        return try {
            // A null context gives a null prefs, so the result is false; a missing key also gives
            // false.
            val prefs = if (c!=null) c.getSharedPreferences(PREF_CORRIERE, Context.MODE_PRIVATE) else null
            prefs?.getBoolean(key, false) ?: false
        }catch (_:Exception){
            val json=getParam(c, key)
            val typeToken=object : TypeToken<Boolean>(){}.type
            if(!TextUtils.isEmpty(json))Gson().fromJson(json,typeToken) else true
        }
    }
}
