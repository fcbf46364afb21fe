/*
 * Fetches the notification topics and drops the topic with id podcast when the podcast-follow flag
 * is off, leaving a failed fetch untouched.
 */
package it.rcs.corriere.core.domain.notifications.usecase

import it.rcs.corriere.core.domain.featureflags.usecase.IsPodcastFollowEnabledUseCase
import it.rcs.corriere.core.domain.notifications.model.NotificationTopicsList
import it.rcs.corriere.core.domain.notifications.repository.NotificationTopicsRepository

class GetNotificationTopicsListUseCase(
    private val repository: NotificationTopicsRepository,
    private val isPodcastFollowEnabled: IsPodcastFollowEnabledUseCase,
) {
    suspend operator fun invoke(): Result<NotificationTopicsList> {
        val result = repository.getNotificationTopicsList()
        // The fetch runs before this check either way. With the flag on, any podcast topic stays;
        // otherwise Result.map filters only a successful list.
        if (isPodcastFollowEnabled()) {
            return result
        }
        // Without podcast follow, the podcast topic category is hidden
        return result.map { list ->
            list.copy(topics = list.topics.filter { it.id != "podcast" })
        }
    }
}
