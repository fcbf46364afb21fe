/*
 * Holds the Preferences DataStore keys under which WebViewCookieDataStore saves cookie JSON, a
 * login value with its max age, and the last session id.
 */
package it.rcs.corriere.core.data.webview.datasource

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Preference keys for WebView cookie persistence.
 */
object WebViewCookieKeys {
    val COOKIES_JSON = stringPreferencesKey("webview_cookies_json")
    val RCS_LOGIN = stringPreferencesKey("webview_rcs_login")
    /**
     * Written in the same edit as RCS_LOGIN by saveRcsLogin, so both values change together.
     */
    val RCS_LOGIN_MAXAGE = intPreferencesKey("webview_rcs_login_maxage")
    val LAST_SESSION_ID = stringPreferencesKey("webview_last_session_id")
}
