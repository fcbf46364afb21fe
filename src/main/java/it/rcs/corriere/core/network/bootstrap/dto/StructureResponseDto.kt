/*
 * Serializable response carrying a structure, menus and an article detail structure, with absent
 * fields decoding as null or an empty list.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StructureResponseDto(
    val structure: StructureDto? = null,
    val menus: List<MenuDto> = emptyList(),
    @SerialName("article_detail_structure") val articleDetailStructure: ArticleDetailStructureDto? = null,
)
