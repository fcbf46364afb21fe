/*
 * Creates the Preferences DataStore that holds the audio feed cache, kept in the file the library
 * derives from one fixed name.
 */
package it.rcs.corriere.core.data.feed.audio.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile

object AudioFeedCacheDataStoreFactory {

    private const val FILE_NAME = "audio_feed_cache"

    /**
     * Each call builds a new instance, and DataStore allows only one active instance per file, so
     * this must run once per process.
     */
    fun create(context: Context): DataStore<Preferences> = PreferenceDataStoreFactory.create(
        produceFile = {
            context.preferencesDataStoreFile(FILE_NAME)
        },
    )
}
