/*
 * Models one entry of a cards list as a text card, an ad slot or an unknown entry, each decoded
 * through the custom serializer below.
 */
package it.rcs.corriere.core.network.article.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = CardsEntryDtoSerializer::class)
sealed interface CardsEntryDto {

    @Serializable
    data class Card(
        val title: String? = null,
        val paragraph: List<ArticleBlockDto> = emptyList(),
    ) : CardsEntryDto

    /**
     * Every field has a default, so keys absent from the payload decode as null or an empty list.
     */
    @Serializable
    data class AdSlot(
        val component: String? = null,
        @SerialName("ad_unit") val adUnit: String? = null,
        @SerialName("suffix_ad_unit") val suffixAdUnit: String? = null,
        val params: List<AdParamDto> = emptyList(),
        val sizes: List<AdSizeDto> = emptyList(),
        val position: String? = null,
        val fixed: String? = null,
    ) : CardsEntryDto

    /**
     * Has no fields, so it is a single shared instance.
     */
    @Serializable
    data object Unknown : CardsEntryDto
}
