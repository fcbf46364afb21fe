/*
 * Remembers which poll options a user chose, keyed by user and poll id, in a Preferences
 * DataStore. Each choice is stored as one JSON array of strings. save replaces that array.
 * optionIds reads a single snapshot of the store and decodes it, returning null when there is no
 * entry or the JSON fails to decode. A store that fails with an IOException is read as empty, so
 * callers see no record instead of an error.
 */
package it.rcs.corriere.core.data.poll.local

import android.content.Context
import android.util.Log

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey

import java.io.IOException

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class PollVoteStore internal constructor(
    private val dataStore: DataStore<Preferences>,
) {
    /**
     * Uses the Context-level delegate, so every store built this way shares one DataStore on the
     * same file.
     */
    constructor(context: Context) : this(context.pollVotesDataStore)

    /**
     * Null means no entry, or an entry that failed to decode.
     */
    suspend fun optionIds(userId: String, pollId: String): List<String>? =
        prefs()[key(userId, pollId)]?.let(::decode)

    suspend fun save(userId: String, pollId: String, optionIds: List<String>) {
        // A second save for the same user and poll overwrites the earlier list and does not merge
        // with it.
        dataStore.edit { it[key(userId, pollId)] = encode(optionIds) }
    }

    // An unreadable store is read as empty; any other failure propagates.
    private suspend fun prefs(): Preferences =
        dataStore.data.catch { error -> if (error is IOException) emit(emptyPreferences()) else throw error }.first()

    /**
     * For example, user "u1" and poll "p9" give the key "user:u1|p9".
     */
    private fun key(userId: String, pollId: String): Preferences.Key<String> =
        stringPreferencesKey("$USER_PREFIX$userId$KEY_SEPARATOR$pollId")

    private fun encode(optionIds: List<String>): String =
        Json.encodeToString(OPTION_IDS_SERIALIZER, optionIds)

    private fun decode(raw: String): List<String>? = try {
        Json.decodeFromString(OPTION_IDS_SERIALIZER, raw)
    } catch (error: SerializationException) {
        Log.w(TAG, "record_unreadable: treated as no record", error)
        null
    }

    private companion object {
        const val TAG = "ArticlePoll"
        const val USER_PREFIX = "user:"
        const val KEY_SEPARATOR = "|"
        val OPTION_IDS_SERIALIZER = ListSerializer(String.serializer())
    }
}
