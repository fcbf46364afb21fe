/*
 * Registers a Koin module that builds TopicDetailViewModel from six dependencies taken from the
 * Koin container.
 */
package it.rcs.corriere.notifications.topicdetail.di

import it.rcs.corriere.core.data.notifications.pendingstate.PushPreferencesPendingStateHolder
import it.rcs.corriere.core.domain.notifications.reengagement.NotificationPermissionProbe
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository
import it.rcs.corriere.core.domain.notifications.usecase.ApplyImmediateTopicToggleUseCase
import it.rcs.corriere.core.domain.notifications.usecase.GetNotificationTopicsListUseCase
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.notifications.topicdetail.TopicDetailViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val topicDetailModule: Module = module {
    // factory builds a new view model on each request rather than sharing one instance.
    factory<TopicDetailViewModel> {
        // Arguments are passed by position, so they must follow the constructor's parameter order.
        // Each get looks up its type in the container, and Koin throws when the view model is
        // created if any type has no definition.
        TopicDetailViewModel(
            get<GetNotificationTopicsListUseCase>(),
            get<NotificationPreferencesRepository>(),
            get<PushPreferencesPendingStateHolder>(),
            get<ApplyImmediateTopicToggleUseCase>(),
            get<TrackEventUseCase>(),
            get<NotificationPermissionProbe>(),
        )
    }
}
