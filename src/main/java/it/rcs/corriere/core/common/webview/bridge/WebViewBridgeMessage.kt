/*
 * Holds a message passed across a web view bridge: a type string plus an optional JSON object
 * payload, serializable with kotlinx.serialization.
 */
package it.rcs.corriere.core.common.webview.bridge

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Because payload defaults to null, incoming JSON without a payload field still decodes.
 */
@Serializable
public data class WebViewBridgeMessage(
    val type: String,
    val payload: JsonObject? = null,
)
