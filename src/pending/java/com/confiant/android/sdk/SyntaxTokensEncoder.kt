/*
 * Turns SyntaxTokens into a JSON object with eight entries, each built by jsonEntry from one
 * property under a key that matches the property's name.
 */
package com.confiant.android.sdk

internal class SyntaxTokensEncoder : Encoder2<SyntaxTokens> {
    override fun encode(from: SyntaxTokens): JsonValue {
        return JsonValue.JsonObject(
            mapOf(
                jsonEntry(from.con, "con"),
                jsonEntry(from.left, "left"),
                jsonEntry(from.right, "right"),
                jsonEntry(from.nl, "nl"),
                jsonEntry(from.cr, "cr"),
                jsonEntry(from.space, "space"),
                jsonEntry(from.tab, "tab"),
                jsonEntry(from.word, "word")
            )
        )
    }
}
