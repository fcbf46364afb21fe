/*
 * Parser cast function that accepts only JSON objects. It returns the value unchanged when it is
 * one, and otherwise throws a ParserDecoding error that describes the type mismatch at the current
 * backtrace. It also implements FunctionAdapter, so equality and hashing compare the delegate, a
 * reference to the parser's safeCastJSON, letting instances bound to the same parser compare
 * equal.
 */
package com.confiant.android.sdk

import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

internal class JsonObjectCaster(val parser: Parser.JsonCaster) : Parser.CastFunction, FunctionAdapter {
    /**
     * No conversion takes place; a JSONObject passes through as the same instance.
     */
    override fun castJsonObject(value: JSONValue<*>, backtrace: Parser.Backtrace): JSONValue<*> =
        value as? JSONValue.JSONObject ?: throw Error.ParserDecoding.create(
            value,
            backtrace,
            DecodingErrors.typeUnexpected(
                value,
                Error.ParserDecodingJSONTypeUnexpected.Companion,
                JSONValue.JSONObject::class.java,
                Error.ParserDecoding.Companion,
            ),
        )

    // Equality and hashing follow the referenced safeCastJSON function.
    override fun equals(other: Any?): Boolean =
        if (other is Parser.CastFunction && other is FunctionAdapter) {
            // Two adapters are equal when their function references match. For Kotlin references
            // this means the same owner, name, signature and bound receiver.
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    /**
     * A new reference object is built on every call: arity 2, bound to this parser, and naming
     * safeCastJSON by its JVM signature.
     */
    override fun getFunctionDelegate(): Function<*> =
        FunctionReferenceImpl(
            2,
            parser,
            Parser.JsonCaster::class.java,
            "safeCastJSON",
            "safeCastJSON(Lcom/confiant/android/sdk/JSONValue;Lcom/confiant/android/sdk/Parser\$Decoding\$Backtrace;)Lcom/confiant/android/sdk/JSONValue;",
            0,
        )

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
