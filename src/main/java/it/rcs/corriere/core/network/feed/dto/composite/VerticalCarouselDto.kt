/*
 * Holds one vertical carousel entry decoded from a feed response, with its playlist references,
 * title and style.
 */
package it.rcs.corriere.core.network.feed.dto.composite

import it.rcs.corriere.core.network.feed.dto.supporting.StyleDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only component must be present when decoding; any other missing key becomes null, and SerialName
 * maps JSON keys such as product_type and newsPaper onto these properties.
 */
@Serializable
data class VerticalCarouselDto(
    val component: String,
    val id: String? = null,
    @SerialName("product_type") val productType: String? = null,
    @SerialName("playlist_id") val playlistId: String? = null,
    @SerialName("playlist_uuid") val playlistUuid: String? = null,
    @SerialName("newsPaper") val newspaper: String? = null,
    val title: String? = null,
    val style: StyleDto? = null,
)
