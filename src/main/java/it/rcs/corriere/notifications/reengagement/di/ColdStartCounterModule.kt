package it.rcs.corriere.notifications.reengagement.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import it.rcs.corriere.core.domain.notifications.reengagement.NotificationPromptScheduleStore
import it.rcs.corriere.core.notifications.permission.PermissionRequestHistoryStore
import it.rcs.corriere.core.notifications.reengagement.ColdStartCounter
import it.rcs.corriere.core.notifications.reengagement.DataStoreNotificationPromptScheduleStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * This is the on-disk preferences file name; changing it leaves existing counters and history
 * behind in the old file.
 */
private const val DATASTORE_NAME = "notification_engagement"

/**
 * Qualifier for the shared `notification_engagement` DataStore used by the stores bound in
 * [coldStartCounterModule].
 */
const val NOTIFICATION_ENGAGEMENT_DATASTORE_QUALIFIER = "notificationEngagementDataStore"

/**
 * Single file-level delegate for the `notification_engagement` DataStore, so every binding
 * shares the same instance.
 */
private val Context.notificationEngagementDataStore: DataStore<Preferences> by preferencesDataStore(
    name = DATASTORE_NAME,
)

/**
 * Binds the shared `notification_engagement` DataStore and the stores built on it:
 * [ColdStartCounter], [PermissionRequestHistoryStore] and [NotificationPromptScheduleStore].
 */
val coldStartCounterModule = module(createdAtStart = false) {
    // DataStore allows only one active instance per file, so all three stores must get this one
    // binding through the qualifier rather than opening the file themselves.
    single<DataStore<Preferences>>(named(NOTIFICATION_ENGAGEMENT_DATASTORE_QUALIFIER)) {
        androidContext().notificationEngagementDataStore
    }
    single {
        ColdStartCounter(get<DataStore<Preferences>>(named(NOTIFICATION_ENGAGEMENT_DATASTORE_QUALIFIER)))
    }
    single {
        PermissionRequestHistoryStore(get<DataStore<Preferences>>(named(NOTIFICATION_ENGAGEMENT_DATASTORE_QUALIFIER)))
    }
    // Bound to the interface, so consumers depend on NotificationPromptScheduleStore rather than
    // on the DataStore-backed class.
    single<NotificationPromptScheduleStore> {
        DataStoreNotificationPromptScheduleStore(
            get<DataStore<Preferences>>(named(NOTIFICATION_ENGAGEMENT_DATASTORE_QUALIFIER)),
        )
    }
}
