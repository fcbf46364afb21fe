/*
 * Encodes a nullable string as JSON, turning null into the JSON null value.
 */
package com.confiant.android.sdk

internal class StringValueEncoder : Encoder2<String?, JsonValue<*>> {
  override fun encode(value: String?): JsonValue<*> {
    return if (value == null) JsonValue.JsonNull.NULL
    else JsonValue.JsonString(value)
  }
}
