package it.rcs.corriere.core.domain.notifications.model

/**
 * Categoria di toggle con i relativi [items].
 *
 * - [SIGNATURES_ID] (`signatures`)
 * - [PODCAST_ID] (`podcast`)
 */
data class TopicCategory(
    val id: String,
    val name: String,
    val note: String?,
    val items: List<TopicItem>,
) {
    /**
     * Category id is a plain String, so categories with other ids can exist.
     */
    companion object {
        const val SIGNATURES_ID: String = "signatures"
        const val PODCAST_ID: String = "podcast"
    }
}
