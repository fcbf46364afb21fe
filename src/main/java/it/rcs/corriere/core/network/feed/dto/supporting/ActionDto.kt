/*
 * Holds a deserialized action with a required type and an optional URL.
 */
package it.rcs.corriere.core.network.feed.dto.supporting

import kotlinx.serialization.Serializable

/**
 * A missing "url" key decodes to null, but "type" must be present.
 */
@Serializable
data class ActionDto(
    val type: String,
    val url: String? = null,
)
