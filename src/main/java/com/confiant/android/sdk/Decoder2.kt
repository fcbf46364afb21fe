/*
 * Declares a generic decoder that turns a typed JSON value into an output, given a backtrace.
 */
package com.confiant.android.sdk

import java.net.MalformedURLException

internal interface Decoder2<TypeInput : JsonValue<*>, TypeOutput>  {
    @Throws(Error::class, MalformedURLException::class)
    fun toUrl(from: TypeInput, backtrace: Backtrace): TypeOutput
}
