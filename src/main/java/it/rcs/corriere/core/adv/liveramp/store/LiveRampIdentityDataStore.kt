package it.rcs.corriere.core.adv.liveramp.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import android.util.Log
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentity
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/** File name of the LiveRamp identity DataStore. */
private const val DATASTORE_NAME: String = "adv_liveramp_identity"

/** Process-wide preferences DataStore for LiveRamp identity persistence. */
internal val Context.liveRampIdentityDataStore: DataStore<Preferences>
    by preferencesDataStore(name = DATASTORE_NAME)

/**
 * Per-user store for the LiveRamp audience data ([LiveRampIdentity]).
 * Multi-user: every bucket is keyed by userId. An unreadable store reads as
 * empty, and I/O failures while writing or purging are caught, logged, and
 * dropped.
 *
 * The optional `identifier_hash` is kept in the same per-user bucket.
 */
class LiveRampIdentityDataStore internal constructor(
    private val dataStore: DataStore<Preferences>
) {

    /** Constructor over the app's LiveRamp identity DataStore. */
    constructor(context: Context) : this(context.liveRampIdentityDataStore)

    private val idListSerializer = ListSerializer(String.serializer())
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Reads the persisted identity for [userId], or null if no envelope or
     * creation time is stored for that user. An I/O error while reading the
     * store is treated as an empty store.
     */
    suspend fun read(userId: String): LiveRampIdentity? {
        // first() takes only the current snapshot. Only an IOException is turned into empty
        // preferences; any other error still propagates to the caller.
        val prefs = dataStore.data
            .catch { throwable ->
                if (throwable is IOException) emit(emptyPreferences()) else throw throwable
            }
            .first()

        val envelope = prefs[Keys.envelope(userId)] ?: return null
        // The envelope and the creation time must both be present. If either is missing, the whole
        // identity reads as absent, even when other fields of the bucket remain.
        val createdAt = prefs[Keys.createdAt(userId)] ?: return null
        // No refresh marker stored: fall back to the creation time.
        val lastRefreshTimeMillis = prefs[Keys.lastRefreshTime(userId)] ?: createdAt

        return LiveRampIdentity(
            envelope = envelope,
            atsDirectSegments = decodeIdList(prefs[Keys.segments(userId)], FIELD_LABEL_SEGMENTS),
            createdAtMillis = createdAt,
            lastRefreshTimeMillis = lastRefreshTimeMillis,
            userId = userId,
            pairIds = decodeIdList(prefs[Keys.pairIds(userId)], FIELD_LABEL_PAIR_IDS),
            identifierHash = prefs[Keys.identifierHash(userId)],
        )
    }

    /**
     * Persists [identity] for [identity.userId] in a single edit. An I/O
     * failure is caught and logged, never propagated.
     */
    suspend fun write(identity: LiveRampIdentity) {
        runCatchingIo("write") {
            // All fields are set inside one edit, so they are committed together. A failed edit
            // leaves the previous bucket intact rather than half written.
            dataStore.edit { prefs ->
                prefs[Keys.envelope(identity.userId)] = identity.envelope
                prefs[Keys.segments(identity.userId)] =
                    json.encodeToString(idListSerializer, identity.atsDirectSegments)
                prefs[Keys.pairIds(identity.userId)] = json.encodeToString(idListSerializer, identity.pairIds)
                prefs[Keys.createdAt(identity.userId)] = identity.createdAtMillis
                prefs[Keys.lastRefreshTime(identity.userId)] = identity.lastRefreshTimeMillis
                val hash = Keys.identifierHash(identity.userId)
                // An absent hash removes the stored entry; otherwise it is set.
                when (val hashValue = identity.identifierHash) {
                    // Removing here keeps a stale hash from an earlier write from surviving a
                    // write that has none.
                    null -> prefs.remove(hash)
                    else -> prefs[hash] = hashValue
                }
            }
        }
    }

    /** Removes [userId]'s identity bucket (including their identifier hash). */
    suspend fun purge(userId: String) {
        runCatchingIo("purge") {
            dataStore.edit { prefs ->
                prefs.removeBuckets { it != userId }
            }
        }
    }

    /**
     * Removes every per-user bucket EXCEPT [userId]'s, so data of previous
     * users is not kept next to the active one.
     */
    suspend fun purgeAllExcept(userId: String) {
        runCatchingIo("purgeAllExcept") {
            dataStore.edit { prefs ->
                prefs.removeBuckets { it == userId }
            }
        }
    }

    /** Removes every per-user bucket. */
    suspend fun purgeAll() {
        runCatchingIo("purgeAll") {
            dataStore.edit { prefs ->
                prefs.removeBuckets { false }
            }
        }
    }

    /**
     * Removes from [this] mutable Preferences snapshot every per-user key whose
     * owner [keep] rejects. A `DataStore<Preferences>` has no user-keyed index,
     * so the owner is derived from the key NAME (`u_<userId>_<slot>`). Only
     * `u_`-prefixed keys are touched; any other preference survives.
     */
    private fun MutablePreferences.removeBuckets(keep: (userId: String) -> Boolean) {
        // filter builds a separate list before any remove runs. The map's keys are never mutated
        // while they are being iterated.
        asMap().keys
            .filter { key -> key.name.startsWith("u_") && !keep(bucketOwner(key.name)) }
            .forEach { key -> remove(key) }
    }

    /**
     * Recovers the owning userId from a bucket key name `u_<userId>_<slot>` by
     * stripping the first known slot suffix that matches.
     */
    private fun bucketOwner(keyName: String): String {
        val withoutPrefix = keyName.removePrefix("u_")
        // A remainder that ends with no known slot is returned whole as the owner. Such a key is
        // then kept or removed by that whole string.
        val slot = listOf(
            "envelope",
            "ats_direct_segments",
            "pair_ids",
            "created_at",
            "last_refresh_time",
            "identifier_hash",
        ).firstOrNull { withoutPrefix.endsWith("_$it") }
            ?: return withoutPrefix
        // Worked example: userId "a_b" gives key "u_a_b_pair_ids", the prefix is stripped to
        // "a_b_pair_ids", and the suffix "_pair_ids" is removed to leave "a_b". Underscores inside
        // a userId survive because only the trailing slot is cut.
        return withoutPrefix.removeSuffix("_$slot")
    }

    private fun decodeIdList(raw: String?, label: String): List<String> {
        // A missing or blank stored value is an empty list and is not logged. Only undecodable
        // content produces a warning.
        if (raw.isNullOrBlank()) return emptyList()
        return try {
            json.decodeFromString(idListSerializer, raw)
        } catch (e: SerializationException) {
            Log.w("LiveRampIdentity", "Persisted $label not decodable — ignored.", e)
            emptyList()
        } catch (e: IllegalArgumentException) {
            Log.w("LiveRampIdentity", "Persisted $label not decodable — ignored.", e)
            emptyList()
        }
    }

    /**
     * Runs [block], logging and swallowing any [IOException].
     */
    private suspend fun runCatchingIo(operation: String, block: suspend () -> Unit) {
        try {
            // Only IOException is swallowed. Any other exception, including coroutine
            // cancellation, still reaches the caller.
            block()
        } catch (e: IOException) {
            Log.e("LiveRampIdentity", "LiveRamp identity store $operation failed — fail-soft.", e)
        }
    }

    private companion object {
        const val FIELD_LABEL_SEGMENTS = "ATS Direct segments"
        const val FIELD_LABEL_PAIR_IDS = "PAIR IDs"
    }
}
