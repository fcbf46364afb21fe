/*
 * Serializable holder for the list of articles a widget returns.
 */
package it.rcs.corriere.core.network.cxense.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CxenseWidgetResponseDto(
    @SerialName("items")
    val articles: List<CxenseArticleDto> = emptyList(),
)
