/*
 * Actions emitted for the preferences screen's host to carry out: navigation, opening system
 * settings, or reporting a step as skipped or completed.
 */
package it.rcs.corriere.notifications.preferences

sealed interface NotificationPreferencesEffect {
    data class NavigateToTopicDetail(val categoryId: String) : NotificationPreferencesEffect

    data object NavigateBack : NotificationPreferencesEffect

    data object OpenSystemSettings : NotificationPreferencesEffect

    data object StepSkipped : NotificationPreferencesEffect

    data object StepCompleted : NotificationPreferencesEffect
}
