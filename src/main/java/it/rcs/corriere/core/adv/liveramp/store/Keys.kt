/*
 * Builds the DataStore keys for each user's LiveRamp identity: the bucket prefix for the userId
 * plus one field name, so userId "abc" with the envelope field gives "u_abc_envelope".
 */
package it.rcs.corriere.core.adv.liveramp.store

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey

/**
 * Per-user prefixed keys (`u_{userId}_*`) for the LiveRamp DataStore.
 */
internal object Keys {

    /**
     * The store's purge methods match the literal "u_" rather than this constant, so the two must
     * change together.
     */
    const val BUCKET_PREFIX = "u_"

    fun bucketPrefix(userId: String): String = "${BUCKET_PREFIX}${userId}_"

    fun envelope(userId: String): Preferences.Key<String> =
        stringPreferencesKey("${bucketPrefix(userId)}$FIELD_ENVELOPE")

    fun segments(userId: String): Preferences.Key<String> =
        stringPreferencesKey("${bucketPrefix(userId)}$FIELD_ATS_DIRECT_SEGMENTS")

    fun pairIds(userId: String): Preferences.Key<String> =
        stringPreferencesKey("${bucketPrefix(userId)}$FIELD_PAIR_IDS")

    fun createdAt(userId: String): Preferences.Key<Long> =
        longPreferencesKey("${bucketPrefix(userId)}$FIELD_CREATED_AT")

    fun lastRefreshTime(userId: String): Preferences.Key<Long> =
        longPreferencesKey("${bucketPrefix(userId)}$FIELD_LAST_REFRESH_TIME")

    fun identifierHash(userId: String): Preferences.Key<String> =
        stringPreferencesKey("${bucketPrefix(userId)}$FIELD_IDENTIFIER_HASH")

    /**
     * The store's bucketOwner keeps its own copy of these field names to recover the userId from a
     * key name; a field added only here leaves its keys read as a different owner.
     */
    const val FIELD_ENVELOPE = "envelope"
    const val FIELD_ATS_DIRECT_SEGMENTS = "ats_direct_segments"
    const val FIELD_PAIR_IDS = "pair_ids"
    const val FIELD_CREATED_AT = "created_at"
    const val FIELD_LAST_REFRESH_TIME = "last_refresh_time"
    const val FIELD_IDENTIFIER_HASH = "identifier_hash"
}
