package com.lorvemex.android.sdk

class StringValueEncoder : Encoder2<String?> {
  override fun encode(value: String?): JsonValue {
    // Null becomes JSON null, not an empty string.
    return if (value == null) JsonValue.JsonNull.NULL
    else JsonValue.JsonString(value)
  }
}
