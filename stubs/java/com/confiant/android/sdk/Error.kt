// Stand-in for the Confiant ad-quality SDK (core types the tree lacks): not served on Maven Central;
// the SDK's error type, thrown by its decoders (the cases its context holder and JSON value coding report).
package com.confiant.android.sdk

import org.json.JSONException

sealed class Error(message: String? = null) : Exception(message) {
    // The error kind's name.
    val code: String
        get() = javaClass.simpleName

    class Unexpected(val throwable: Throwable) : Error(throwable.message) {
        override fun toString(): String = "Unexpected($throwable)"

        companion object {
            fun fromThrowable(throwable: Throwable): Unexpected = Unexpected(throwable)
        }
    }

    internal class ParserEncodingJSONValueException(val value: JsonValue<*>, val exception: JSONException) : Error()

    class ParserDecodingPlainJSONStringException(val jsonString: String, val exception: JSONException) : Error()
}
