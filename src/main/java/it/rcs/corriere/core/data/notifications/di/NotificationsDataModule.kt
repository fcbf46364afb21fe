/*
 * Registers Koin definitions for the notifications data layer. Each DataStore wraps one
 * preferences file under a string qualifier. The local data sources read those stores, and the
 * repositories build on them and on network and FCM collaborators. A single in-memory holder keeps
 * the pending push-preferences state, which the push-preference use cases read and reset, while
 * the use cases themselves are factories that produce a new instance for each request.
 */
package it.rcs.corriere.core.data.notifications.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import it.rcs.corriere.core.data.notifications.datasource.NotificationPreferencesLocalDataSource
import it.rcs.corriere.core.data.notifications.datasource.NotificationTopicsLocalDataSource
import it.rcs.corriere.core.data.notifications.pendingstate.PushPreferencesPendingStateHolder
import it.rcs.corriere.core.data.notifications.repository.NotificationPreferencesRepositoryImpl
import it.rcs.corriere.core.data.notifications.repository.NotificationTopicsRepositoryImpl
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.notifications.fcm.FcmTokenProvider
import it.rcs.corriere.core.domain.notifications.fcm.FcmTopicSubscriber
import it.rcs.corriere.core.domain.notifications.podcast.SetPodcastFollowUseCase
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository
import it.rcs.corriere.core.domain.notifications.repository.NotificationTopicsRepository
import it.rcs.corriere.core.domain.notifications.usecase.ApplyImmediateTopicToggleUseCase
import it.rcs.corriere.core.domain.notifications.usecase.ApplyPushPreferencesUseCase
import it.rcs.corriere.core.domain.notifications.usecase.GetNotificationTopicsListUseCase
import it.rcs.corriere.core.domain.notifications.usecase.ResetPendingPushPreferencesUseCase
import it.rcs.corriere.core.domain.notifications.usecase.SetSignatureFollowUseCase
import it.rcs.corriere.core.network.notifications.api.FirebaseInstanceApi
import it.rcs.corriere.core.network.notifications.api.NotificationTopicsApi
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Qualifier of the notification-preferences DataStore instance. */
const val NOTIFICATION_PREFERENCES_DATASTORE_QUALIFIER = "notificationPreferencesDataStore"

/** Qualifier of the cached notification-topics-catalogue DataStore. */
const val NOTIFICATION_TOPICS_CATALOGUE_DATASTORE_QUALIFIER = "notificationTopicsCatalogueDataStore"

/** Qualifier of the notifications module's dedicated `Json`. */
const val NOTIFICATIONS_JSON_QUALIFIER = "notificationsJson"

/**
 * Qualifier of the consent-resolved provider consumed by the signature-follow, topic-toggle and
 * apply-preferences use cases.
 */
const val CONSENT_RESOLVED_PROVIDER_PROPERTY = "consentResolvedProvider"

/** Qualifier of the Firebase API key provider passed to the preferences repository. */
const val FIREBASE_API_KEY_PROVIDER_PROPERTY = "firebaseApiKeyProvider"

/** The notification-preferences DataStore. */
private val Context.notificationPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "notification_preferences",
)

/** The cached notification-topics-catalogue DataStore. */
private val Context.notificationTopicsCatalogueDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "notification_topics_catalogue",
)

/**
 * Koin module wiring the notifications data layer: the two DataStore instances, the dedicated
 * `Json`, the local data sources, the repository implementations (bound to their domain
 * interfaces), the pending-state holder and the notification use cases.
 */
val notificationsDataModule = module {
    // The qualifier is needed because both stores share the type DataStore<Preferences>, so an
    // unqualified get() could not tell them apart.
    single<DataStore<Preferences>>(named(NOTIFICATION_PREFERENCES_DATASTORE_QUALIFIER)) {
        // The property delegate keeps one instance per file for the process, and the single keeps
        // Koin from creating more, since DataStore rejects two active instances on the same file.
        androidContext().notificationPreferencesDataStore
    }
    single<DataStore<Preferences>>(named(NOTIFICATION_TOPICS_CATALOGUE_DATASTORE_QUALIFIER)) {
        // A separate file keeps the cached catalogue's keys apart from the user's preference keys.
        androidContext().notificationTopicsCatalogueDataStore
    }
    // A dedicated qualified Json leaves any app-wide Json configuration untouched.
    single<Json>(named(NOTIFICATIONS_JSON_QUALIFIER)) {
        Json {
            // Extra fields in stored or fetched JSON are skipped rather than failing decoding.
            ignoreUnknownKeys = true
            // Null properties are left out when encoding, and missing nullable fields decode as
            // null.
            explicitNulls = false
            // Properties that equal their default are still written out.
            encodeDefaults = true
        }
    }
    single {
        // The preferences source gets the notification_preferences store through its qualifier.
        NotificationPreferencesLocalDataSource(
            get(named(NOTIFICATION_PREFERENCES_DATASTORE_QUALIFIER)),
        )
    }
    single {
        // The topics source gets the catalogue store together with the notifications Json, which
        // it uses to serialize the catalogue.
        NotificationTopicsLocalDataSource(
            get(named(NOTIFICATION_TOPICS_CATALOGUE_DATASTORE_QUALIFIER)),
            get(named(NOTIFICATIONS_JSON_QUALIFIER)),
        )
    }
    single<NotificationTopicsRepository> {
        // Unqualified get() calls resolve by parameter type, so localDs here is the topics local
        // data source declared above.
        NotificationTopicsRepositoryImpl(
            api = get<NotificationTopicsApi>(),
            localDs = get(),
            bootstrapRepository = get<BootstrapRepository>(),
        )
    }
    single<NotificationPreferencesRepository> {
        // The API key provider is taken by qualifier, so the string must match the name under
        // which that provider is declared.
        NotificationPreferencesRepositoryImpl(
            firebaseInstanceApi = get<FirebaseInstanceApi>(),
            topicSubscriber = get<FcmTopicSubscriber>(),
            tokenProvider = get<FcmTokenProvider>(),
            localDs = get(),
            topicsRepository = get(),
            bootstrapRepository = get<BootstrapRepository>(),
            firebaseApiKeyProvider = get(named(FIREBASE_API_KEY_PROVIDER_PROPERTY)),
        )
    }
    // In-memory pending-state holder, reset through [ResetPendingPushPreferencesUseCase].
    single { PushPreferencesPendingStateHolder() }

    // The use cases; the holder is resolved again each time a reset runs.
    factory<ResetPendingPushPreferencesUseCase> {
        // The lambda body becomes the use case's only method.
        ResetPendingPushPreferencesUseCase { get<PushPreferencesPendingStateHolder>().reset() }
    }
    factory<ApplyPushPreferencesUseCase> {
        // The state is read once, when the factory builds this instance. Because the holder is a
        // single, every instance still sees the same state object.
        ApplyPushPreferencesUseCase(
            gate = get(),
            pendingStateProvider = get<PushPreferencesPendingStateHolder>().state,
            pendingStateReset = { get<PushPreferencesPendingStateHolder>().reset() },
            pendingPersistence = get(),
            repository = get(),
            consentResolvedProvider = get(named(CONSENT_RESOLVED_PROVIDER_PROPERTY)),
        )
    }
    // Each request builds a new use case from the current bindings.
    factory<GetNotificationTopicsListUseCase> {
        // isPodcastFollowEnabled is resolved by type, and Koin throws when the factory runs if no
        // definition matches.
        GetNotificationTopicsListUseCase(
            repository = get(),
            isPodcastFollowEnabled = get(),
        )
    }
    factory<SetSignatureFollowUseCase> {
        // The same consent qualifier as in the apply use case means that the signature follow, the
        // topic toggle and the apply use case all share one provider definition.
        SetSignatureFollowUseCase(
            gate = get(),
            repository = get(),
            pendingPersistence = get(),
            consentResolvedProvider = get(named(CONSENT_RESOLVED_PROVIDER_PROPERTY)),
        )
    }
    factory<ApplyImmediateTopicToggleUseCase> {
        // The parameter is named permissionGate rather than gate but is resolved by type all the
        // same.
        ApplyImmediateTopicToggleUseCase(
            permissionGate = get(),
            repository = get(),
            pendingPersistence = get(),
            consentResolvedProvider = get(named(CONSENT_RESOLVED_PROVIDER_PROPERTY)),
        )
    }
    factory<SetPodcastFollowUseCase> {
        // A podcast follow delegates to a new topic-toggle instance, so it goes through the same
        // permission and consent path.
        SetPodcastFollowUseCase(applyImmediateTopicToggle = get())
    }
}
