package it.rcs.corriere.core.piano.usermanager.datasource

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.preferencesDataStore
import java.util.concurrent.TimeUnit

/**
 * Renaming this points the store at a new file, so cluster and timestamp values already written
 * stop being read. Only one DataStore may be active per file, hence the single top-level delegate.
 */
private const val DATASTORE_NAME = "signed_up_club"

/**
 * Singleton Preferences DataStore backed by the `signed_up_club` file.
 * Holds the stored cluster value together with the epoch-millis at which
 * it was last written.
 *
 * The instance is created lazily on first access.
 */
internal val Context.signedUpClubDataStore: DataStore<Preferences>
        by preferencesDataStore(name = DATASTORE_NAME)

/** Lifetime of a stored cluster value: 24 hours. */
internal val SIGNED_UP_CLUB_TTL_MILLIS: Long = TimeUnit.HOURS.toMillis(24L)

/** DataStore key for the persisted cluster value. */
internal val KEY_CLUSTER: Preferences.Key<String> = PreferencesKeys.stringKey("cluster")

/** DataStore key for the epoch-millis at which [KEY_CLUSTER] was last persisted. */
internal val KEY_TIMESTAMP: Preferences.Key<Long> = PreferencesKeys.longKey("timestamp_ms")
