/*
 * Defines the string-typed DataStore Preferences keys under which the auth session fields are
 * stored, each under its own name with an "auth_" prefix.
 */
package it.rcs.corriere.core.data.auth.datasource

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Entries are matched by these key names, so renaming one leaves data already stored under the old
 * name unread.
 */
object AuthSessionKeys {
    val SESSION_ID: Preferences.Key<String> = stringPreferencesKey("auth_session_id")
    val USER_ID: Preferences.Key<String> = stringPreferencesKey("auth_user_id")
    val EMAIL: Preferences.Key<String> = stringPreferencesKey("auth_email")
    val PASSWORD: Preferences.Key<String> = stringPreferencesKey("auth_password")
    val ACCESS_TOKEN: Preferences.Key<String> = stringPreferencesKey("auth_access_token")
    val LOGIN_TYPE: Preferences.Key<String> = stringPreferencesKey("auth_login_type")
    val USER_DATA_JSON: Preferences.Key<String> = stringPreferencesKey("auth_user_data")
}
