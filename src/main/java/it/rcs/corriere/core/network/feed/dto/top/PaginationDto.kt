package it.rcs.corriere.core.network.feed.dto.top

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Pagination block of a feed page; snake_case keys, every field defaults to null.
 */
@Serializable
data class PaginationDto(
    @SerialName("current_page") val currentPage: Int? = null,
    @SerialName("per_page") val perPage: Int? = null,
    val from: Int? = null,
    val to: Int? = null,
    @SerialName("total_items") val totalItems: Int? = null,
    @SerialName("last_page") val lastPage: Int? = null,
)
