/*
 * Encodes a markers aggregate as a JSON object under keys that differ from most property names.
 */
package com.confiant.android.sdk

import com.confiant.android.sdk.Markers.Snapshot.Source.MarkersAggregate

internal class MarkersMapper : JsonMapper<MarkersAggregate> {

    /**
     * Five properties pass through JsonFields.field under renamed keys, such as argument under
     * "_in"; invalidLength and vip are widened to Double, so 3 is written as 3.0.
     */
    override fun encode(from: MarkersAggregate): JsonElement<*> = JsonElement.JsonObject(
        mapOf(
            JsonFields.field(from.use, "use"),
            JsonFields.field(from.argument, "_in"),
            JsonFields.field(from.skus, "out"),
            JsonFields.field(from.sections, "leave"),
            JsonFields.field(from.patterns, "place"),
            "code" to JsonElement.JsonPrimitive(from.invalidLength.toDouble()),
            "text" to JsonElement.JsonPrimitive(from.vip.toDouble())
        )
    )
}
