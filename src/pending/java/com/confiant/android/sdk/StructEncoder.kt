package com.confiant.android.sdk

internal class StructEncoder : Encoder2<TupleValue> {
    override fun encode(from: TupleValue): JsonValue {
        return JsonValue.JsonObject(
            mapOf(
                jsonEntry(from.zeroth, "_0"),
                jsonEntry(from.first, "_1"),
                "_2" to run {
                    val elementEncoder = IntEncoder()
                    // The JsonNull fill only sizes the array, and each slot is then overwritten in
                    // index order. An empty list gives an empty JSON array.
                    val encoded = Array<JsonValue>(from.firstArray.size) { JsonValue.JsonNull }
                    from.firstArray.forEachIndexed { index, element -> encoded[index] = elementEncoder.encode(element) }
                    JsonValue.JsonArray(encoded)
                },
                "_3" to run {
                    // "_3" repeats the "_2" steps for secondArray with its own IntEncoder, so the
                    // JSON array keeps the list's element order and length.
                    val elementEncoder = IntEncoder()
                    val encoded = Array<JsonValue>(from.secondArray.size) { JsonValue.JsonNull }
                    from.secondArray.forEachIndexed { index, element -> encoded[index] = elementEncoder.encode(element) }
                    JsonValue.JsonArray(encoded)
                },
                "_4" to JsonValue.JsonNumber(from.fourth.toDouble()),
                "_5" to JsonValue.JsonNumber(from.fifth.toDouble()),
                "_6" to JsonValue.JsonNumber(from.sixth.toDouble()),
                "_7" to JsonValue.JsonNumber(from.seventh.toDouble()),
                "main" to JsonValue.JsonNumber(from.main.toDouble()),
                jsonEntry(from.alt, "alt")
            )
        )
    }
}
