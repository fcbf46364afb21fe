/*
 * Builds an org.json object from the request's fields for code that expects JSONObject instead of
 * kotlinx serialization.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable
import org.json.JSONArray
import org.json.JSONObject

// Serializable initialization request; all fields are required when decoding.
@Serializable
data class InitializationRequest (
  val requestId: String?,
  val userId: String?,
  val sessionId: String,
  val clientFeatures: Array<String>
) {
  fun toJsonObject(): JSONObject {
    val json = JSONObject()
    json.put("requestId", requestId)
    // A null userId is left out of the JSON.
    if (userId != null) {
      json.put("userId", userId)
    }
    json.put("sessionId", sessionId)
    // The array is turned into a list so JSONArray takes it as a collection; ["a","b"] becomes
    // ["a","b"].
    json.put("clientFeatures", JSONArray(clientFeatures.toList()))
    return json
  }
}
