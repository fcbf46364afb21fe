/*
 * Registers a Koin module that builds the three notification use cases, each wired from
 * repositories, a feature-flag use case or the FCM subscriber resolved from the same container.
 */
package it.rcs.corriere.core.domain.notifications.di

import it.rcs.corriere.core.domain.featureflags.usecase.IsPodcastFollowEnabledUseCase
import it.rcs.corriere.core.domain.notifications.fcm.FcmTopicSubscriber
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository
import it.rcs.corriere.core.domain.notifications.repository.NotificationTopicsRepository
import it.rcs.corriere.core.domain.notifications.repository.PendingPreferencesPersistence
import it.rcs.corriere.core.domain.notifications.usecase.ApplyPendingOnConsentReadyUseCase
import it.rcs.corriere.core.domain.notifications.usecase.GetNotificationTopicsListUseCase
import it.rcs.corriere.core.domain.notifications.usecase.SubscribeDefaultTopicsUseCase
import org.koin.dsl.module

val notificationsDomainModule = module {
    // Each factory makes a new instance on every request, and every dependency fetched with get
    // must be bound in another loaded module, or Koin fails when it resolves this one.
    factory {
        GetNotificationTopicsListUseCase(
            get<NotificationTopicsRepository>(),
            get<IsPodcastFollowEnabledUseCase>(),
        )
    }
    factory {
        ApplyPendingOnConsentReadyUseCase(
            get<PendingPreferencesPersistence>(),
            get<NotificationPreferencesRepository>(),
        )
    }
    factory {
        // The FcmTopicSubscriber passed here is the same abstraction whose subscribe and
        // unsubscribe return Result instead of throwing.
        SubscribeDefaultTopicsUseCase(
            get<NotificationPreferencesRepository>(),
            get<FcmTopicSubscriber>(),
        )
    }
}
