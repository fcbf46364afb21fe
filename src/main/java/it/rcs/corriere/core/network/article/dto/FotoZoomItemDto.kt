/*
 * Models a zoomable photo item as a sealed interface with a Photo case and a fieldless Unknown
 * case.
 */
package it.rcs.corriere.core.network.article.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding uses FotoZoomItemDtoSerializer instead of the default sealed-class serialization.
 */
@Serializable(with = FotoZoomItemDtoSerializer::class)
sealed interface FotoZoomItemDto {

    @Serializable
    data class Photo(
        val url: String? = null,
        @SerialName("url_full")
        val urlFull: String? = null,
        val description: String? = null,
        val dida: String? = null,
        val align: String? = null
    ) : FotoZoomItemDto

    @Serializable
    data object Unknown : FotoZoomItemDto

}
