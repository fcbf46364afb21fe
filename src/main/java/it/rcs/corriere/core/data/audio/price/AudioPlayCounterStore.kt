package it.rcs.corriere.core.data.audio.price

import android.content.Context

import androidx.datastore.preferences.preferencesDataStore

private const val DATASTORE_NAME = "audio_play_counter"
/**
 * Name of the preferences file backing the play counter.
 */
private val Context.audioPlayCounterDataStore by preferencesDataStore(name = DATASTORE_NAME)
