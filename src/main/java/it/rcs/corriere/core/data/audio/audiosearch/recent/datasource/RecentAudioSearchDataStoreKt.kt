@file:JvmName("RecentAudioSearchDataStoreKt")

package it.rcs.corriere.core.data.audio.audiosearch.recent.datasource

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

/**
 * Shared log tag for this store.
 */
internal const val TAG = "RecentAudioSearchStore"

// Single Preferences DataStore file shared by all owners; entries are separated by per-owner keys.
internal val Context.recentAudioSearchDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "recent_audio_search",
)

/**
 * Full key is this prefix plus the 64-character owner hash.
 */
internal const val KEY_PREFIX = "recents_"

internal const val HASH_ALGORITHM = "SHA-256"

/**
 * Two zero-padded lowercase hex digits per byte, e.g. 10 becomes "0a".
 */
internal const val HEX_FORMAT = "%02x"
