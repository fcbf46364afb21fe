/*
 * Holds a catalog product's display text for kotlinx.serialization, mapping the serialized keys
 * title2, shortDesc and longDesc to longer property names.
 */
package it.rcs.corriere.core.inapp.model.catalog

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so input missing a key still decodes.
 */
@Serializable
data class ProductDisplayInfo(
    val title: String = "",
    @SerialName("title2") val detailedTitle: String = "",
    val subtitle: String = "",
    @SerialName("shortDesc") val shortDescription: String = "",
    @SerialName("longDesc") val longDescription: String = ""
)
