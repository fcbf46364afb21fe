/*
 * Persists per-install tracking state in a Preferences DataStore and serves it through the
 * TrackingStateRepository interface. Each getter reads one snapshot with data.first() and falls
 * back when the key is absent, while each setter writes through an atomic edit. The last tracked
 * page also has an in-memory cache, so repeated reads skip the store after the first one.
 */
package it.rcs.corriere.core.tracking.state

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import it.rcs.corriere.core.domain.tracking.repository.TrackingStateRepository
import java.time.Instant
import kotlinx.coroutines.flow.first

class TrackingStateLocalDataSource(
  private val dataStore: DataStore<Preferences>,
) : TrackingStateRepository {

  /**
   * Stored as epoch milliseconds, so a stored 1500 becomes 1.5 seconds after the epoch; null means
   * it was never set.
   */
  override suspend fun firstLaunchDate(): Instant? =
    dataStore.data.first()[KEY_FIRST_LAUNCH_EPOCH_MS]?.let { Instant.ofEpochMilli(it) }

  override suspend fun setFirstLaunchDate(instant: Instant) {
    dataStore.edit { it[KEY_FIRST_LAUNCH_EPOCH_MS] = instant.toEpochMilli() }
  }

  override suspend fun firedRetentionEvents(): Set<String> =
    dataStore.data.first()[KEY_FIRED_RETENTION] ?: emptySet()

  override suspend fun markRetentionEventFired(eventKey: String) {
    // Reading and adding inside one edit block keeps the update atomic, and adding an existing key
    // leaves the set unchanged.
    dataStore.edit { prefs ->
      val current = prefs[KEY_FIRED_RETENTION] ?: emptySet()
      prefs[KEY_FIRED_RETENTION] = current + eventKey
    }
  }

  override suspend fun hasLoggedInBefore(): Boolean =
    dataStore.data.first()[KEY_HAS_LOGGED_IN] ?: false

  override suspend fun setHasLoggedInBefore() {
    dataStore.edit { it[KEY_HAS_LOGGED_IN] = true }
  }

  /**
   * A null result means no status was ever recorded, which is distinct from a stored false.
   */
  override suspend fun lastPushStatus(): Boolean? =
    dataStore.data.first()[KEY_LAST_PUSH_STATUS]

  override suspend fun setLastPushStatus(enabled: Boolean) {
    dataStore.edit { it[KEY_LAST_PUSH_STATUS] = enabled }
  }

  // In-memory copy of the stored page; a wrapped null means "read, but nothing stored".
  @Volatile private var lastTrackedPageCache: CachedPage? = null

  private class CachedPage(val value: String?)

  override suspend fun lastTrackedPage(): String? {
    /**
     * Reads the volatile field once, so the check and the returned value come from the same cache
     * object.
     */
    val cache = lastTrackedPageCache
    if (cache != null) return cache.value
    val stored = dataStore.data.first()[KEY_LAST_TRACKED_PAGE]
    /**
     * An absent key is cached as CachedPage(null), so later calls return null without reading the
     * store again.
     */
    lastTrackedPageCache = CachedPage(stored)
    return stored
  }

  override suspend fun setLastTrackedPage(pageName: String) {
    dataStore.edit { it[KEY_LAST_TRACKED_PAGE] = pageName }
    // The cache is updated only after edit returns, so if the write throws, the old cached value
    // is kept.
    lastTrackedPageCache = CachedPage(pageName)
  }

  /**
   * These strings are the persisted key names, so renaming one would orphan values already stored
   * under the old name.
   */
  private companion object {
    val KEY_FIRST_LAUNCH_EPOCH_MS = longPreferencesKey("first_launch_epoch_ms")
    val KEY_FIRED_RETENTION = stringSetPreferencesKey("fired_retention_events")
    val KEY_HAS_LOGGED_IN = booleanPreferencesKey("has_logged_in_before")
    val KEY_LAST_PUSH_STATUS = booleanPreferencesKey("last_push_status")
    val KEY_LAST_TRACKED_PAGE = stringPreferencesKey("last_tracked_page")
  }
}
