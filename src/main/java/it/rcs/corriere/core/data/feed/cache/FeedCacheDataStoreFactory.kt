package it.rcs.corriere.core.data.feed.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile

/**
 * Factory for the production feed-cache DataStore.
 */
object FeedCacheDataStoreFactory {

    /**
     * Renaming this orphans the existing cache file. DataStore allows one instance per file per
     * process, so create should be called once.
     */
    private const val FILE_NAME = "feed_cache"

    /** Creates the Preferences DataStore backing the feed offline cache. */
    fun create(context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(
            produceFile = { context.preferencesDataStoreFile(FILE_NAME) },
        )
}
