/*
 * Encodes an error as a JSON object holding its label and message.
 */
package com.confiant.android.sdk

class ErrorMapper : Encoder<Error, JSON> {
    override fun encode(from: Error): JSON {
        val map = mapOf(JSONEntries.entry(from.label, "label"), "message" to from.message)
        return JSON.Object(map)
    }
}
