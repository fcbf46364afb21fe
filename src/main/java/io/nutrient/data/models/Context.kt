package io.nutrient.data.models

import kotlinx.serialization.Serializable
import org.json.JSONException
import org.json.JSONObject

/**
 * A piece of text from a document page.
 */
@Serializable
data class Context(
  val pageIndex: Int,
  val text: String
) {
  @Throws(JSONException::class)
  fun toJsonObject(): JSONObject {
    return JSONObject().apply {
      // pageIndex goes out as a JSON number unchecked, so negative indexes pass through.
      put("pageIndex", pageIndex)
      put("text", text)
    }
  }
}
