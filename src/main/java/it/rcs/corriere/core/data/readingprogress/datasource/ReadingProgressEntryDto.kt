package it.rcs.corriere.core.data.readingprogress.datasource

import kotlinx.serialization.Serializable

/**
 * Serializable form of a [it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry].
 */
@Serializable
data class ReadingProgressEntryDto(
    val articleId: String,
    val contentUrl: String,
    val webViewFallbackUrl: String? = null,
    val title: String,
    val imageUrl: String? = null,
    val totalTextBlocks: Int,
    val maxTextBlockReached: Int,
    val lastOpenedAt: Long,
)
