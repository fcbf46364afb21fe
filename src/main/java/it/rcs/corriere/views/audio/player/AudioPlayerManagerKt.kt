/*
 * Holds shared placeholder values for the legacy media session, describing a session with nothing
 * loaded.
 */
@file:JvmName("AudioPlayerManagerKt")

package it.rcs.corriere.views.audio.player

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * Speed 0f means no position is extrapolated from this state; position stays at 0.
 */
val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()

/**
 * Placeholder metadata used when nothing is playing.
 */
val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
    .build()
