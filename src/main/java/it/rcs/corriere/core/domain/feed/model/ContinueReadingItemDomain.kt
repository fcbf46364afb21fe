/*
 * Immutable value for one continue-reading entry, including its reading progress.
 */
package it.rcs.corriere.core.domain.feed.model

import it.rcs.corriere.core.domain.feed.FeedImage

/**
 * Progress is a plain Double, and this class applies no range check to it.
 */
data class ContinueReadingItemDomain(
    val id: String,
    val title: String? = null,
    val section: String?,
    val image: FeedImage?,
    val progress: Double,
)
