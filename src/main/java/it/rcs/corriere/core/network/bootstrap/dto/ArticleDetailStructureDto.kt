/*
 * Decodes article detail settings from JSON; absent keys leave the id and pager limit null and the
 * action bar list empty.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ArticleDetailStructureDto(
    val id: String? = null,
    @SerialName("max_pager_elements") val maxPagerElements: Int? = null,
    @SerialName("action_bar_elements") val actionBarElements: List<ArticleActionBarElementDto> = emptyList(),
)
