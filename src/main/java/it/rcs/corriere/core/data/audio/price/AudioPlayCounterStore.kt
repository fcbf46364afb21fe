package it.rcs.corriere.core.data.audio.price

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import it.rcs.corriere.core.domain.audio.price.AppCarDialogFlagStore
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import androidx.datastore.preferences.core.emptyPreferences

private const val DATASTORE_NAME = "audio_play_counter"
/**
 * Name of the preferences file backing the play counter.
 */
private val Context.audioPlayCounterDataStore by preferencesDataStore(name = DATASTORE_NAME)

/**
 * Persists per-user audio play counts and last-reset timestamps in
 * Preferences DataStore. Anonymous users share a single bucket keyed
 * by [UserKey.Anonymous]; logged-in users get an isolated bucket per userId.
 *
 * Also owns the two persisted flags controlling the App Car dialog:
 * readable via [readShouldShowAppCarDialog], [readPendingRegistration]
 * and their writers.
 */
class AudioPlayCounterStore(
    private val dataStore: DataStore<Preferences>,
    private val nowProvider: () -> Long = { System.currentTimeMillis() },
) : AppCarDialogFlagStore {

    constructor(
        context: Context,
        nowProvider: () -> Long = { System.currentTimeMillis() },
    ) : this(context.audioPlayCounterDataStore, nowProvider)

    sealed interface UserKey {
        data object Anonymous : UserKey
        data class LoggedIn(val userId: String) : UserKey
    }

    /** Current number of plays recorded since the last reset for [userKey]. */
    suspend fun getCount(userKey: UserKey): Int =
        prefs()[countKey(userKey)] ?: 0

    /** Epoch millis of the last reset for [userKey], or 0 if it has never been reset. */
    suspend fun getLastReset(userKey: UserKey): Long =
        prefs()[lastResetKey(userKey)] ?: 0L

    /** Increments the play count for [userKey] by 1. */
    suspend fun incrementCount(userKey: UserKey) {
        dataStore.edit { prefs ->
            val key = countKey(userKey)
            // The read and write happen inside one edit transaction, so concurrent increments are
            // not lost. A missing key starts at 0, so the first play stores 1.
            prefs[key] = (prefs[key] ?: 0) + 1
        }
    }

    /** Sets the count to 0 and stamps the reset moment using [nowProvider]. */
    suspend fun resetCount(userKey: UserKey) {
        // Count and timestamp change in one edit, so readers never see a zeroed count beside an
        // old reset time.
        dataStore.edit { prefs ->
            prefs[countKey(userKey)] = 0
            prefs[lastResetKey(userKey)] = nowProvider()
        }
    }

    /**
     * Stamps the reset time using [nowProvider] without touching the count.
     */
    suspend fun initLastReset(userKey: UserKey) {
        // Any existing count stays as it is.
        dataStore.edit { prefs ->
            prefs[lastResetKey(userKey)] = nowProvider()
        }
    }

    override suspend fun readShouldShowAppCarDialog(): Boolean =
        prefs()[KEY_SHOULD_SHOW_APP_CAR_DIALOG] ?: DEFAULT_SHOULD_SHOW_APP_CAR_DIALOG

    override suspend fun writeShouldShowAppCarDialog(shouldShow: Boolean) {
        dataStore.edit { prefs -> prefs[KEY_SHOULD_SHOW_APP_CAR_DIALOG] = shouldShow }
    }

    override suspend fun readPendingRegistration(): Boolean =
        prefs()[KEY_PENDING_REGISTRATION] ?: DEFAULT_PENDING_REGISTRATION

    override suspend fun writePendingRegistration(pending: Boolean) {
        dataStore.edit { prefs -> prefs[KEY_PENDING_REGISTRATION] = pending }
    }

    // Read failures that are IOExceptions yield empty preferences, so getters fall back to 0, 0L,
    // true and false. Any other exception is rethrown. first() takes a single snapshot and does
    // not keep observing.
    private suspend fun prefs(): Preferences =
        dataStore.data
            .catch { e ->
                if (e is IOException) emit(emptyPreferences()) else throw e
            }
            .first()

    private fun countKey(userKey: UserKey): Preferences.Key<Int> =
        intPreferencesKey("$PREFIX_COUNT${suffix(userKey)}")

    private fun lastResetKey(userKey: UserKey): Preferences.Key<Long> =
        longPreferencesKey("$PREFIX_LAST_RESET${suffix(userKey)}")

    // The "u_" prefix keeps logged-in buckets apart from the anonymous one. A userId of
    // "anonymous" maps to "audio_play_count_u_anonymous", not "audio_play_count_anonymous".
    private fun suffix(userKey: UserKey): String = when (userKey) {
        is UserKey.LoggedIn -> "$LOGGED_IN_SUFFIX_PREFIX${userKey.userId}"
        UserKey.Anonymous -> ANONYMOUS_SUFFIX
    }

    private companion object {
        private const val PREFIX_COUNT = "audio_play_count_"
        private const val PREFIX_LAST_RESET = "audio_last_reset_"
        private const val ANONYMOUS_SUFFIX = "anonymous"
        private const val LOGGED_IN_SUFFIX_PREFIX = "u_"

        /**
         * While this flag has never been written, the dialog counts as due.
         */
        private const val DEFAULT_SHOULD_SHOW_APP_CAR_DIALOG = true
        private const val DEFAULT_PENDING_REGISTRATION = false

        private val KEY_SHOULD_SHOW_APP_CAR_DIALOG =
            booleanPreferencesKey("should_show_app_car_dialog")
        private val KEY_PENDING_REGISTRATION =
            booleanPreferencesKey("pending_registration")
    }
}
