package it.rcs.corriere.core.domain.feed.model

/**
 * Page-level metadata of a feed. Every field is optional.
 */
data class FeedMetadata(
    val feedId: String?,
    val sectionId: String?,
    val lastUpdatedIso: String?,
    val refreshIntervalMs: Long?,
    val totalItems: Int?
)
