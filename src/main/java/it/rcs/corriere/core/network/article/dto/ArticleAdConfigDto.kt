/*
 * Reads the ad unit from JSON under either "adUnit" or "adunit", null if absent.
 */
package it.rcs.corriere.core.network.article.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class ArticleAdConfigDto(
    @JsonNames("adunit")
    val adUnit: String? = null,
)
