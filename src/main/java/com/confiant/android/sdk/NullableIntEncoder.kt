/*
 * Wraps a nullable Int as a Double JSON number, or as the shared JSON null when it is absent.
 */
package com.confiant.android.sdk

internal class NullableIntEncoder: Encoder2<Int?, JsonValue<*>> {
    override fun encode(entity: Int?): JsonValue<*> {
        return entity?.let {
            JsonValue.JsonNumber(it.toDouble())
        } ?: JsonValue.JsonNull.NULL
    }
}
