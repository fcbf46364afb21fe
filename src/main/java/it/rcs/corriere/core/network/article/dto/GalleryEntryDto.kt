/*
 * Models one gallery entry as a photo, an ad slot, a banner or a field-less Unknown case, with
 * every property optional so sparse JSON still decodes.
 */
package it.rcs.corriere.core.network.article.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Naming a custom serializer here makes it, not kotlinx's default polymorphic handling, choose
 * which subtype an entry becomes.
 */
@Serializable(with = GalleryEntryDtoSerializer::class)
sealed interface GalleryEntryDto {

    /**
     * Because every field has a default, a JSON object missing any key still decodes rather than
     * throwing.
     */
    @Serializable
    data class Photo(
        val url: String? = null,
        @SerialName("url_full") val urlFull: String? = null,
        val dida: String? = null,
        val description: String? = null,
        val align: String? = null,
    ) : GalleryEntryDto

    @Serializable
    data class AdSlot(
        val component: String? = null,
        @SerialName("ad_unit") val adUnit: String? = null,
        @SerialName("suffix_ad_unit") val suffixAdUnit: String? = null,
        val params: List<AdParamDto> = emptyList(),
        val sizes: List<AdSizeDto> = emptyList(),
        val position: String? = null,
        val fixed: String? = null,
    ) : GalleryEntryDto

    @Serializable
    data class PianoBanner(
        val component: String? = null,
        val id: String? = null,
    ) : GalleryEntryDto

    /**
     * Being a data object, every Unknown equals every other and prints as its name.
     */
    @Serializable
    data object Unknown : GalleryEntryDto
}
