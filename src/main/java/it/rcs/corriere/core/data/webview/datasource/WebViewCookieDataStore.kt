package it.rcs.corriere.core.data.webview.datasource

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

private const val TAG = "WebViewCookieDS"

/**
 * Dedicated DataStore for WebView cookie persistence.
 */
private val Context.webViewCookieDataStore: DataStore<Preferences> by preferencesDataStore(name = "webview_cookie")

/**
 * DataStore wrapper for WebView cookie persistence.
 *
 * Stores serialized cookie JSON in Preferences DataStore. This is a **data layer**
 * class — no domain dependencies, only Android DataStore + coroutines.
 */
class WebViewCookieDataStore(context: Context) {

    private val dataStore = context.webViewCookieDataStore

    suspend fun saveCookiesJson(json: String) {
        dataStore.edit { prefs ->
            prefs[WebViewCookieKeys.COOKIES_JSON] = json
        }
    }

    suspend fun getCookiesJson(): String? {
        return readPreferences()[WebViewCookieKeys.COOKIES_JSON]
    }

    suspend fun saveRcsLogin(value: String, maxAge: Int) {
        // Value and max age are written in one edit, so both commit together or neither does.
        dataStore.edit { prefs ->
            prefs[WebViewCookieKeys.RCS_LOGIN] = value
            prefs[WebViewCookieKeys.RCS_LOGIN_MAXAGE] = maxAge
        }
    }

    suspend fun getRcsLogin(): String? {
        return readPreferences()[WebViewCookieKeys.RCS_LOGIN]
    }

    suspend fun getLastSessionId(): String? {
        return readPreferences()[WebViewCookieKeys.LAST_SESSION_ID]
    }

    suspend fun saveLastSessionId(sessionId: String) {
        dataStore.edit { prefs ->
            prefs[WebViewCookieKeys.LAST_SESSION_ID] = sessionId
        }
    }

    suspend fun clear() {
        // Wipes every key in this store, including the last session id.
        dataStore.edit { it.clear() }
    }

    /**
     * Single-shot read of current Preferences.
     *
     * Any read failure is logged and degrades to empty preferences (no cookies).
     */
    private suspend fun readPreferences(): Preferences {
        return try {
            // first() reads one snapshot and stops collecting; data otherwise keeps emitting on
            // every change.
            dataStore.data.first()
        } catch (e: Exception) {
            // Degrade to empty on read failure
            Log.w(TAG, "Failed to read WebView cookie DataStore — returning empty preferences", e)
            // Callers then get null for every key, as if nothing were ever saved.
            emptyPreferences()
        }
    }
}
