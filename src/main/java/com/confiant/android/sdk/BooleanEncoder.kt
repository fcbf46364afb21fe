/*
 * Wraps a nullable Boolean as a JSON boolean, or as the shared JSON null when it is absent.
 */
package com.confiant.android.sdk

internal class BooleanEncoder: Encoder2<Boolean?, JsonValue<*>> {
    override fun encode(entity: Boolean?): JsonValue<*> {
        return entity?.let {
            JsonValue.JsonBoolean(it)
        } ?: JsonValue.JsonNull.NULL
    }
}
