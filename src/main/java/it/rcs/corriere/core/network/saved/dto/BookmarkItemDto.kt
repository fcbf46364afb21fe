/*
 * Holds one saved bookmark decoded by kotlinx.serialization, with its dates kept as raw strings.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only contentUrl, read from the content_url key, has a default, so by default it alone may be
 * missing from input.
 */
@Serializable
data class BookmarkItemDto(
    val id: Long,
    val idUser: Long,
    val bookmark: String?,
    val idApplication: String?,
    val updatedAt: String?,
    val createdAt: String?,
    val url: String?,
    @SerialName("content_url") val contentUrl: String? = null,
    val title: String?,
    val image: String?,
    val headband: String?,
    val firstPublicationDate: String?,
    val type: String?,
    val uuid: String?,
    val bylineName: String?
)
