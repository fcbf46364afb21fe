package it.rcs.corriere.core.network.article.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * DTO del dettaglio articolo.
 */
@Serializable
data class ArticleDetailDto(
    val uuid: String? = null,
    val id: String? = null,
    val title: String? = null,
    val summary: String? = null,
    val description: String? = null,
    val signature: String? = null,
    val date: Long? = null,
    @SerialName("date_creation") val dateCreation: Long? = null,
    val update: Long? = null,
    val publishedAt: String? = null,
    val updatedAt: String? = null,
    val category: String? = null,
    val header: String? = null,
    val section: String? = null,
    val access: String? = null,
    @SerialName("type") val typeV2: String? = null,
    val template: String? = null,
    @SerialName("product_type") val productType: String? = null,
    // Decodificato in String tramite il serializer dedicato.
    @SerialName("price_type")
    @Serializable(with = PriceTypeWireSerializer::class)
    val priceType: String? = null,
    val registered: Boolean? = null,
    val speciale: String? = null,
    val core: String? = null,
    @SerialName("url_share") val urlShare: String? = null,
    val shareUrl: String? = null,
    val author: AuthorDto? = null,
    val advConfig: JsonElement? = null,
    val adConfig: ArticleAdConfigDto? = null,
    @SerialName("header_rubriche_image_url") val headerRubricheImageUrl: String? = null,
    val audio: JsonElement? = null,
    val paragraph: List<ArticleBlockDto>? = null,
    val blocks: List<CardsEntryDto>? = null,
    @SerialName("foto_zoom") val fotoZoom: JsonElement? = null,
    val photo: List<GalleryEntryDto>? = null,
)
