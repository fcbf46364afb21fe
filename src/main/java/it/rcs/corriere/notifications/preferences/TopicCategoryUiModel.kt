package it.rcs.corriere.notifications.preferences

/** Display-ready model for a topic category. */
data class TopicCategoryUiModel(
    val id: String,
    val name: String,
    val note: String?,
    val iconResId: Int,
)
