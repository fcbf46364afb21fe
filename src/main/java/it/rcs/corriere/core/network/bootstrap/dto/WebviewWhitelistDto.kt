/*
 * Carries the webview whitelist paths and URL exceptions decoded from bootstrap JSON.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If either key is absent from the JSON, its list decodes as empty.
 */
@Serializable
data class WebviewWhitelistDto(
    @SerialName("whitelist_paths") val whitelistPaths: List<String> = emptyList(),
    @SerialName("url_exceptions") val urlExceptions: List<String> = emptyList()
)
