package it.rcs.corriere.notifications.preferences

/**
 * Single immutable state snapshot of the notification preferences screen.
 */
data class NotificationPreferencesState(
    val isLoading: Boolean = true,
    val featuredTopics: List<FeaturedTopicUiModel> = emptyList(),
    val categories: List<TopicCategoryUiModel> = emptyList(),
    val hasLoadError: Boolean = false,
    val showPermissionDeniedPopup: Boolean = false,
    val isApplying: Boolean = false,
)
