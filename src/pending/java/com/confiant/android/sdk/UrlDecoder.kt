/*
 * Decodes a JSON string value into a java.net.URL, turning a malformed address into the SDK's
 * decoding exception.
 */
package com.confiant.android.sdk

import java.net.MalformedURLException
import java.net.URL

internal class UrlDecoder : Decoder2<JsonString, URL> {

    @Throws(Error.ParserDecodingException::class, MalformedURLException::class)
    override fun toUrl(from: JsonString, backtrace: Backtrace): URL {
        // Only malformed URLs become failures; anything else is rethrown.
        val result: Result<URL, MalformedURLException> = try {
            Result.Success(URL(from.value))
        } catch (e: Throwable) {
            Result.Failure((e as? MalformedURLException) ?: throw e)
        }
        return when (result) {
            is Result.Success -> result.value
            is Result.Failure -> throw Error.ParserDecodingException.create(from, backtrace, result.error)
        }
    }
}
