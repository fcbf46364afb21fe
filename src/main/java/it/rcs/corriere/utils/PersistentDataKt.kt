/*
 * Tracks a per-user playback counter, a last-reset timestamp and a global dialog flag in the
 * PREF_CORRIERE file, as extension functions on PersistentData. The counter and timestamp keys
 * append a resolved user id to a base key. The id comes from the argument, else
 * SessionData.getUserId, else SessionData.getAndroidId; a null or empty id turns reads into 0 and
 * writes into no-ops. resetAppCarPlaybackCount zeroes the counter, then records the reset time.
 * Java sees these as static PersistentDataKt methods taking PersistentData.INSTANCE first.
 */
@file:JvmName("PersistentDataKt")

package it.rcs.corriere.utils

import android.content.Context
import android.util.Log
import it.rcs.corriere.data.SessionData

fun PersistentData.getAppCarPlaybackCount(userId: String? = null, c: Context): Long {
    // An explicitly passed empty id does not fall back to SessionData; it ends the call with 0.
    val id = userId ?: (SessionData.getUserId(c) ?: SessionData.getAndroidId(c))
    if (id.isNullOrEmpty()){
        return 0L
    }
    val sharedPrefs = c.getSharedPreferences(PersistentData.PREF_CORRIERE, Context.MODE_PRIVATE)
    // The key is built with no separator, e.g. id "u1" gives "app_car_track_play_count_keyu1"; an
    // unwritten key reads 0.
    val playbackCount = sharedPrefs.getLong(PersistentData.APP_CAR_PLAY_COUNT_KEY + id, 0L)
    Log.d("AudioLibraryPlayerService", "getAppCarPlaybackCount: $playbackCount")
    return playbackCount
}


fun PersistentData.incrementAppCarPlaybackCount(userId: String? = null, c: Context) {
    val id = userId ?: (SessionData.getUserId(c) ?: SessionData.getAndroidId(c))
    if (id.isNullOrEmpty()){
        return
    }
    val sharedPrefs = c.getSharedPreferences(PersistentData.PREF_CORRIERE, Context.MODE_PRIVATE)
    // The resolved id is passed on, so the read and the write use one key, e.g. a stored 2 is
    // rewritten as 3.
    val playbackCount = getAppCarPlaybackCount(id, c)
    sharedPrefs?.edit()?.apply {
        Log.d("AudioLibraryPlayerService", "incrementAppCarPlaybackCount: ${playbackCount+1L}")
        putLong(PersistentData.APP_CAR_PLAY_COUNT_KEY + id, playbackCount + 1L)
        apply()
    }
}

fun PersistentData.resetAppCarPlaybackCount(userId: String? = null, c: Context) {
    val id = userId ?: (SessionData.getUserId(c) ?: SessionData.getAndroidId(c))
    if (id.isNullOrEmpty()){
        return
    }
    val editor = c.getSharedPreferences(PersistentData.PREF_CORRIERE, Context.MODE_PRIVATE)?.edit()

    editor?.apply {
        Log.d("AudioLibraryPlayerService", "resetAppCarPlaybackCount: 0")
        putLong(PersistentData.APP_CAR_PLAY_COUNT_KEY + id, 0L)
        apply()
    }

    // The timestamp is keyed by the SessionData-derived id, not by the userId argument, so the two
    // keys differ when another id is passed.
    saveLastAudioContentResetTimestamp(c)
}

fun PersistentData.setShouldShowAppCarDialog(c: Context?, value: Boolean) {
    // One flag shared by all users; a null context makes this a no-op.
    val editor = c?.getSharedPreferences(PersistentData.PREF_CORRIERE, Context.MODE_PRIVATE)?.edit()
    editor?.apply {
        Log.d("AudioLibraryPlayerService", "setShouldShowAppCarDialog: $value")
        putBoolean(PersistentData.SHOULD_SHOW_APP_CAR_DIALOG_KEY, value)
        apply()
    }
}

fun PersistentData.shouldShowAppCarDialog(c: Context?): Boolean {
    try {
        val prefs = c?.getSharedPreferences(PersistentData.PREF_CORRIERE, Context.MODE_PRIVATE)
        prefs?.let {
            // True when the flag has not been set yet.
            return it.getBoolean(PersistentData.SHOULD_SHOW_APP_CAR_DIALOG_KEY, true)
        }
    }
    catch (ex: Exception) {
        Log.d("PersistentData", ex.message.toString())
    }
    // A null context, or a stored non-Boolean that makes getBoolean throw, yields false, the
    // opposite of the unset default.
    return false
}

fun PersistentData.saveLastAudioContentResetTimestamp(c: Context) {
    val userId = (SessionData.getUserId(c) ?: SessionData.getAndroidId(c))
    if (userId.isNullOrEmpty()){
        return
    }
    val prefs = c.getSharedPreferences(PersistentData.PREF_CORRIERE, Context.MODE_PRIVATE)
    // Wall-clock time, so device clock changes shift the stored value.
    val currentTimeMillis = System.currentTimeMillis()
    val editor = prefs.edit()
    Log.d("AudioLibraryPlayerService", "saveLastAudioContentResetTimestamp: $currentTimeMillis for userID: $userId")
    editor.putLong(PersistentData.LAST_AUDIO_CONTENT_RESET_TIMESTAMP_KEY + userId, currentTimeMillis)
    editor.apply()
}

fun PersistentData.getLastAudioContentResetTimeInMillis(c: Context): Long {
    val userId = (SessionData.getUserId(c) ?: SessionData.getAndroidId(c))
    if (userId.isNullOrEmpty()){
        return 0L
    }
    val prefs = c.getSharedPreferences(PersistentData.PREF_CORRIERE, Context.MODE_PRIVATE)
    // 0 when no id resolves or no reset was recorded for this id.
    return prefs.getLong(PersistentData.LAST_AUDIO_CONTENT_RESET_TIMESTAMP_KEY + userId, 0L)
}
