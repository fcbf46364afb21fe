/*
 * Decodes an author's optional name and external id from JSON, defaulting each to null.
 */
package it.rcs.corriere.core.network.article.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * JsonNames lets externalId also be read from the snake_case key external_id.
 */
@Serializable
public data class AuthorDto(
    val name: String? = null,
    @JsonNames("externalId", "external_id") val externalId: String? = null,
)
