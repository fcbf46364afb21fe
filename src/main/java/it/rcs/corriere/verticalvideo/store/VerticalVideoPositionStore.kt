package it.rcs.corriere.verticalvideo.store

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

/**
 * Persists — per playlist — the **last viewed feed index** and, for the
 * playing video, the **last viewed position within that video**, so that
 * the reader can resume both *which* video they were watching and at
 * *which* millisecond.
 *
 * Storage is backed by Preferences DataStore.
 *
 * Key format:
 *   - Index     : `last_video_index_{playlistId}`.
 *   - Position  : `last_video_position_ms_{playlistId}`.
 *
 * Every getter returns `null` when no value has been stored yet.
 */
// One DataStore per process — Preferences DataStore requires a single
// instance per file; sharing via a top-level extension property
// collapses the "multiple DataStores active for the same file" crash
// class.
private val Context.verticalVideoDataStore: DataStore<Preferences> by
    preferencesDataStore(name = "vertical_video_state")

public class VerticalVideoPositionStore(context: Context) {

    // Using the application context keeps this store from holding on to an Activity, and the
    // top-level delegate gives every instance the same DataStore.
    private val dataStore: DataStore<Preferences> =
        context.applicationContext.verticalVideoDataStore

    /**
     * Last viewed feed index for [playlistId], or `null` if none has
     * been stored for this playlist.
     *
     * I/O-safe: any DataStore read failure falls back to `null`. The
     * exception is logged at WARN level.
     */
    public suspend fun getLastIndex(playlistId: String): Int? {
        return try {
            // Reads one snapshot of the preferences; a key never written gives null, not 0.
            dataStore.data.first()[indexKey(playlistId)]
        } catch (t: Throwable) {
            Log.w(TAG, "Failed to read last index for $playlistId — returning null", t)
            null
        }
    }

    /**
     * Persist the current feed index for [playlistId]. Never throws:
     * failures are logged and swallowed.
     */
    public suspend fun setLastIndex(playlistId: String, index: Int) {
        try {
            // A position stored earlier belongs to the video at the previous index, so it is
            // cleared when the index changes.
            dataStore.edit { prefs ->
                if (prefs[indexKey(playlistId)] != index) prefs.remove(positionKey(playlistId))
                prefs[indexKey(playlistId)] = index
            }
        } catch (t: Throwable) {
            Log.w(TAG, "Failed to persist last index $index for $playlistId", t)
        }
    }

    /**
     * Last viewed position (in milliseconds) inside the video at
     * [playlistId]'s last-known feed index, or `null` if none has been
     * stored.
     *
     * I/O-safe — see [getLastIndex].
     */
    public suspend fun getLastPositionMs(playlistId: String): Long? {
        return try {
            dataStore.data.first()[positionKey(playlistId)]
        } catch (t: Throwable) {
            Log.w(TAG, "Failed to read last position for $playlistId — returning null", t)
            null
        }
    }

    /**
     * Persist the current playback position for [playlistId]'s current
     * video at [index]. Atomic: both keys land in the same DataStore
     * batch, so observers never see a half-written state (index from
     * update A, position from update B).
     *
     * I/O-safe — see [setLastIndex].
     */
    public suspend fun setLastPosition(playlistId: String, index: Int, positionMs: Long) {
        try {
            // Both keys go into one edit transaction; writing them in two separate edits would let
            // a reader see the new index paired with the old position.
            dataStore.edit { prefs ->
                prefs[indexKey(playlistId)] = index
                prefs[positionKey(playlistId)] = positionMs
            }
        } catch (t: Throwable) {
            Log.w(
                TAG,
                "Failed to persist resume point (index=$index, positionMs=$positionMs) for $playlistId",
                t,
            )
        }
    }

    /**
     * Diagnostic peek at the raw on-disk `last_video_index_{id}`
     * preference.
     *
     * Returns the integer exactly as it was persisted, or `null` if
     * the key has never been written. Unlike [getLastIndex], read
     * failures are not caught here.
     */
    internal suspend fun peekRawIndex(playlistId: String): Int? {
        return dataStore.data.firstOrNull()?.get(indexKey(playlistId))
    }

    // For playlistId "abc" the key name is "last_video_index_abc".
    private fun indexKey(playlistId: String): Preferences.Key<Int> =
        intPreferencesKey("$PLAYLIST_INDEX_PREFIX$playlistId")

    // For playlistId "abc" the key name is "last_video_position_ms_abc". It must stay distinct
    // from the index key because the two are stored with different types.
    private fun positionKey(playlistId: String): Preferences.Key<Long> =
        longPreferencesKey("$PLAYLIST_POSITION_PREFIX$playlistId")

    private companion object {
        // Renaming either prefix leaves values already on disk under the old names, which are then
        // never read again.
        const val PLAYLIST_INDEX_PREFIX = "last_video_index_"
        const val PLAYLIST_POSITION_PREFIX = "last_video_position_ms_"
        const val TAG = "VerticalVideoStore"
    }
}
