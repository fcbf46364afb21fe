/*
 * Builds a completion request and turns it into an org.json JSONObject by hand, putting each
 * document's own JSON into an array and the string parameters into a nested object.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable
import org.json.JSONArray
import org.json.JSONObject

@Serializable
data class CompletionRequest(
    val requestId: String,
    val issuer: String,
    val documents: List<Document>,
    val parameters: Map<String, String>,
    val chatId: String,
    val agent: String? = null
) {
    fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            put("requestId", requestId)
            put("issuer", issuer)
            put("documents", JSONArray().apply {
                // List order is kept; an empty list still writes an empty array.
                documents.forEach { put(it.toJsonObject()) }
            })
            put("parameters", JSONObject(parameters))
            put("chatId", chatId)
            // When agent is null the key is left out entirely, not written as JSON null.
            agent?.let { put("agent", it) }
        }
    }
}
