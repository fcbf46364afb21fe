/*
 * Maps a JSON object, through kotlinx.serialization, onto eight optional string properties.
 */
package it.rcs.corriere.core.network.article.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys missing from the JSON decode as null; only
 * title_correlato is read under a key that differs from its property name.
 */
@Serializable
data class RelatedContentDto(
    @SerialName("title_correlato")
    val titleCorrelato: String? = null,
    val title: String? = null,
    val url: String? = null,
    val uuid: String? = null,
    val template: String? = null,
    val iconType: String? = null,
    val signature: String? = null,
    val image: String? = null
)
