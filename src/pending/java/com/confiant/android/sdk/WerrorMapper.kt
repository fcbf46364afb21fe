/*
 * Encodes a Werror as a JsonValue.JsonObject. label, src and prefixedTPId go through
 * PairFactory.create, property_id becomes a string, priority becomes a number and message is
 * placed as it is.
 */
package com.confiant.android.sdk

class WerrorMapper : CodingMap.Encoder {
    override fun convert(data: Any): Any {
        // Input that is not a Werror throws ClassCastException here, and a null sampleBucket is
        // written as JsonNull.
        data as Werror
        return JsonValue.JsonObject(
            mapOf(
                PairFactory.create(data.label, "label"),
                PairFactory.create(data.src, "src"),
                "message" to data.message,
                "property_id" to JsonValue.JsonString(data.propertyId.value),
                PairFactory.create(data.prefixedTPId, "uh"),
                "debug_id_inapp" to JsonValue.JsonNumber(data.priority.toDouble()),
                "debug_id_inwebview" to (data.sampleBucket?.let { JsonValue.JsonNumber(it.toDouble()) }
                    ?: JsonValue.JsonNull)
            )
        )
    }
}
