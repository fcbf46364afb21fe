/*
 * Wraps a String unchanged as a JSON string value.
 */
package com.confiant.android.sdk

internal class StringEncoder: Encoder2<String, JsonValue<*>> {
    override fun encode(entity: String): JsonValue<*> {
        return JsonValue.JsonString(entity)
    }
}
