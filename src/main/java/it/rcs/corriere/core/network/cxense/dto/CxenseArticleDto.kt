/*
 * Holds one article entry decoded with kotlinx.serialization; every field is nullable and defaults
 * to null, so missing JSON keys decode without error.
 */
package it.rcs.corriere.core.network.cxense.dto

import it.rcs.corriere.core.network.cxense.dto.serializer.CxenseAuthorSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CxenseArticleDto(
    val title: String? = null,
    val url: String? = null,
    @SerialName("click_url")
    val clickUrl: String? = null,
    val description: String? = null,
    val dominantimage: String? = null,
    @Serializable(with = CxenseAuthorSerializer::class)
    val author: String? = null,
    @SerialName("recs-articleid")
    val recsArticleId: String? = null,
    val category0: String? = null,
    val collection: String? = null,
    val dominantthumbnail: String? = null,
    val campaign: String? = null,
    val testId: String? = null,
    val id: String? = null,
    val placement: String? = null,
)
