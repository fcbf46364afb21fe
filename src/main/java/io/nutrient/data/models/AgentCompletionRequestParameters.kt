/*
 * Holds an agent completion request's optional input and required context, and builds an org.json
 * object that nests the context's own JSON.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable
import org.json.JSONException
import org.json.JSONObject

@Serializable
data class AgentCompletionRequestParameters(
    val input: String? = null,
    val context: Context,
) {
    @Throws(JSONException::class)
    fun toJsonObject(): JSONObject {
        val agentCompletionRequest = JSONObject()
        agentCompletionRequest.put("context", context.toJsonObject())

        // The input key is written only when input is non-null, so a request without input
        // serializes to just the context key.
        if (input != null) agentCompletionRequest.put("input", input)

        return agentCompletionRequest
    }
}
