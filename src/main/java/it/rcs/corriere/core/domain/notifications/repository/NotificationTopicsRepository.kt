/*
 * Supplies the notification topics list through one suspending call whose failure is carried in a
 * Result.
 */
package it.rcs.corriere.core.domain.notifications.repository

import it.rcs.corriere.core.domain.notifications.model.NotificationTopicsList

interface NotificationTopicsRepository {
    suspend fun getNotificationTopicsList(): Result<NotificationTopicsList>
}
