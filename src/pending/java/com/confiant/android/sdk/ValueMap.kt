/*
 * Holds an ordered map from keys to either a string or an array of strings, and turns it into JSON
 * or into an HTML page. MapEncoder runs every entry through the JsonNode encoder. HtmlRenderer
 * encodes the whole map, converts the result to a UTF-8 string and embeds that text as a script
 * variable.
 */
package com.confiant.android.sdk

class ValueMap(val data: LinkedHashMap<String, JsonNode>) {
  sealed class JsonNode {
    class StringNode(val data: String) : JsonNode()
    class ArrayNode(val data: Array<String>) : JsonNode()
    companion object {
      val encoder = JsonNodeEncoder()
    }
    class JsonNodeEncoder : Encoder2<JsonNode> {
      /**
       * The sealed hierarchy makes this when exhaustive, so adding a node kind forces a new branch
       * here.
       */
      override fun encode(from: JsonNode): JsonValue = when (val c = from) {
        is ArrayNode -> {
          val elementEncoder = StringEncoder()
          // Pre-filled with nulls, then every string is encoded in order
          val items = Array<JsonValue>(c.data.size) { JsonValue.JsonNull.NULL }
          for (i in c.data.indices) {
            items[i] = elementEncoder.encode(c.data[i])
          }
          JsonValue.JsonArray(items)
        }
        is StringNode -> JsonValue.JsonString(c.data)
      }
    }
  }

  class MapEncoder : Encoder2<ValueMap> {
    override fun encode(from: ValueMap): JsonValue {
      // mapValues keeps the LinkedHashMap's key order, so the JSON object lists keys as they were
      // inserted.
      return JsonValue.JsonObject(
        from.data.mapValues { JsonNode.encoder.encode(it.value) }
      )
    }
  }

  companion object {
    val encoder = MapEncoder()
  }

  object HtmlRenderer {
    /**
     * A failure in either encoding or string conversion is wrapped in the same web-view-content
     * error. For example, a value holding "</script>" is emitted as "<\/script>".
     */
    fun toHtml(data: ValueMap): Result<String, Error> {
      return when (val r = CodecUtils.encodeObject(data, encoder)) {
        is Result.Success -> {
          return when(val string = CodecUtils.dataToUtf8String(r.value)) {
            // "</" is escaped so the JSON cannot close the script element early
            is Result.Success -> Result.Success(
              "<html><head></head><body><script>var a = ${string.value.replace("</", "<\\/")}</script></body></html>"
            )
            is Result.Failure -> {
              return Result.Failure(Error.NativeAdDataFormWebViewContentString.fromError(string.error))
            }
          }
        }
        is Result.Failure -> return Result.Failure(Error.NativeAdDataFormWebViewContentString.fromError(r.error))
      }
    }
  }
}
