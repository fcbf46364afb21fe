/*
 * Keeps one login session in a Preferences DataStore. saveSession writes the identity fields in a
 * single edit, saveUserDataJson adds the user data JSON on its own, and clearSession wipes
 * everything. Reads go through readPreferences, which yields null on a failed read, then
 * toSavedSession, which builds a SavedSession only when every required key is present and the
 * login type parses.
 */
package it.rcs.corriere.core.data.auth.datasource

import android.content.Context

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences

import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.domain.auth.repository.SavedSession

import java.io.IOException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** Persists the auth session (user identity and user data JSON). */
class AuthSessionDataStore(context: Context) {

    private val dataStore = context.authSessionDataStore

    /**
     * Emits true whenever a session id key exists. An IOException while reading is treated as an
     * empty store, so this emits false instead of failing, while other errors still propagate.
     */
    val hasSession: Flow<Boolean> = dataStore.data
        .catch { e ->
            if (e is IOException) emit(emptyPreferences()) else throw e
        }
        .map { prefs -> prefs[AuthSessionKeys.SESSION_ID] != null }

    suspend fun saveSession(
        sessionId: String,
        userId: String,
        email: String,
        loginType: LoginType,
        password: String?,
        accessToken: String?,
    ) {
        dataStore.edit { prefs ->
            prefs[AuthSessionKeys.SESSION_ID] = sessionId
            prefs[AuthSessionKeys.USER_ID] = userId
            prefs[AuthSessionKeys.EMAIL] = email
            prefs[AuthSessionKeys.LOGIN_TYPE] = loginType.name
            // A null password or token removes any value left from an earlier session, so a new
            // login never inherits stale credentials.
            if (password != null) prefs[AuthSessionKeys.PASSWORD] = password else prefs.remove(AuthSessionKeys.PASSWORD)
            if (accessToken != null) prefs[AuthSessionKeys.ACCESS_TOKEN] = accessToken else prefs.remove(AuthSessionKeys.ACCESS_TOKEN)
        }
    }

    suspend fun getSavedSession(): SavedSession? {
        val prefs = readPreferences() ?: return null
        return prefs.toSavedSession()
    }

    suspend fun saveUserDataJson(json: String) {
        dataStore.edit { prefs -> prefs[AuthSessionKeys.USER_DATA_JSON] = json }
    }

    suspend fun getUserDataJson(): String? {
        val prefs = readPreferences() ?: return null
        return prefs[AuthSessionKeys.USER_DATA_JSON]
    }

    suspend fun clearSession() {
        // Removes every key, including the user data JSON, not only the session fields.
        dataStore.edit { prefs -> prefs.clear() }
    }

    // Returns null if the store can't be read.
    private suspend fun readPreferences(): Preferences? {
        return try {
            dataStore.data.first()
        } catch (e: Exception) {
            // Cancellation is rethrown so the calling coroutine still stops. Every other exception
            // becomes null.
            if (e is CancellationException) throw e
            null
        }
    }

    private fun Preferences.toSavedSession(): SavedSession? {
        // Any missing required key yields null, so a partially written store reads as no session.
        // Password, token and user data JSON stay optional.
        val sessionId = this[AuthSessionKeys.SESSION_ID] ?: return null
        val userId = this[AuthSessionKeys.USER_ID] ?: return null
        val email = this[AuthSessionKeys.EMAIL] ?: return null
        val loginTypeString = this[AuthSessionKeys.LOGIN_TYPE] ?: return null
        val loginType = parseLoginType(loginTypeString) ?: return null
        return SavedSession(
            sessionId = sessionId,
            userId = userId,
            email = email,
            loginType = loginType,
            password = this[AuthSessionKeys.PASSWORD],
            accessToken = this[AuthSessionKeys.ACCESS_TOKEN],
            userDataJson = this[AuthSessionKeys.USER_DATA_JSON],
        )
    }

    private fun parseLoginType(value: String): LoginType? {
        return try {
            // valueOf throws on a name that matches no constant. Returning null makes the whole
            // saved session read as absent.
            LoginType.valueOf(value)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
