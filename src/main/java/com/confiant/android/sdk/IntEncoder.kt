/*
 * Wraps an Int as a JSON number, widened to Double first.
 */
package com.confiant.android.sdk

internal class IntEncoder: Encoder2<Int, JsonValue<*>> {
    override fun encode(entity: Int): JsonValue<*> {
        return JsonValue.JsonNumber(entity.toDouble())
    }
}
