/*
 * Holds one feed blog entry decoded by kotlinx.serialization, with snake_case JSON keys mapped to
 * properties.
 */
package it.rcs.corriere.core.network.feed.dto.composite

import it.rcs.corriere.core.network.feed.dto.supporting.ActionDto
import it.rcs.corriere.core.network.feed.dto.supporting.ImageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if id, blog_label or author_name is missing; the other keys default to null.
 */
@Serializable
data class BlogItemDto(
    val id: String,
    @SerialName("blog_label") val blogLabel: String,
    @SerialName("author_name") val authorName: String,
    val title: String? = null,
    @SerialName("published_at") val publishedAt: String? = null,
    @SerialName("author_avatar") val authorAvatar: ImageDto? = null,
    val action: ActionDto? = null,
)
