/*
 * Converts between objects, JSON text, UTF-8 bytes and Base64, using Android's Base64 in NO_WRAP
 * mode so output has no line breaks. Each step catches what it throws and returns a Result whose
 * failure is a specific SDK error, carrying the caught exception's message or an empty string when
 * it has none. encodeObject and decodeJsonData chain these steps and wrap any inner failure in a
 * single JSON-encoding or JSON-decoding error.
 */
package com.confiant.android.sdk

import android.util.Base64
import java.net.MalformedURLException
import java.nio.charset.StandardCharsets
import org.json.JSONException

internal object CodecUtils {
    /**
     * The value is encoded to a JSON tree, rendered as text, then turned into UTF-8 bytes. A
     * failure at either stage is wrapped in ParserEncodingJSONData, so callers see one error kind.
     */
    internal fun encodeObject(from: Any?, encoder: Encoder2<Any?>): Result<ByteArray, Error> {
        return when (val jsonResult = encoder.encode(from).toJsonString()) {
            is Result.Success -> when (val dataResult = stringToUtf8Data(jsonResult.value)) {
                is Result.Success -> Result.Success(dataResult.value)
                is Result.Failure -> Result.Failure(Error.ParserEncodingJSONData.create(dataResult.error))
            }

            is Result.Failure -> Result.Failure(Error.ParserEncodingJSONData.create(jsonResult.error))
        }
    }

    internal fun dataToUtf8String(data: ByteArray): Result<String, Error> {
        val stringResult: Result<String, Throwable> = try {
            Result.Success(String(data, StandardCharsets.UTF_8))
        } catch (e: Throwable) {
            Result.Failure(e)
        }
        return when (stringResult) {
            is Result.Success -> Result.Success(stringResult.value)
            is Result.Failure -> {
                // The data is reported as Base64 in the error, or empty if even that fails.
                val base64Result: Result<String, Throwable> = try {
                    Result.Success(Base64.encodeToString(data, Base64.NO_WRAP))
                } catch (e: Throwable) {
                    Result.Failure(e)
                }
                val checkedBase64Result: Result<String, Error> = when (base64Result) {
                    is Result.Success -> Result.Success(base64Result.value)
                    is Result.Failure -> Result.Failure(
                        Error.ParserDataToBase64StringFailed.create(base64Result.error.message ?: "")
                    )
                }
                val base64String = when (checkedBase64Result) {
                    is Result.Success -> checkedBase64Result.value
                    is Result.Failure -> ""
                }
                // The error holds the Base64 text of the bytes along with the decoder's message.
                // For example, the bytes 0xFF 0xFE are reported as "//4=".
                Result.Failure(
                    Error.ParserDataToUTF8StringFailed.create(base64String, stringResult.error.message ?: "")
                )
            }
        }
    }

    /**
     * On failure the error quotes the whole input string as well as the exception message.
     */
    internal fun stringToUtf8Data(string: String): Result<ByteArray, Error> {
        val dataResult: Result<ByteArray, Throwable> = try {
            Result.Success(string.toByteArray(Charsets.UTF_8))
        } catch (e: Throwable) {
            Result.Failure(e)
        }
        return when (dataResult) {
            is Result.Success -> Result.Success(dataResult.value)
            is Result.Failure -> Result.Failure(
                Error.ParserStringToUTF8DataFailed.create(string, dataResult.error.message ?: "")
            )
        }
    }

    /**
     * Android's Base64.decode throws IllegalArgumentException on bad input. That becomes
     * ParserBase64StringToDataFailed, which quotes the payload but, unlike the other helpers, not
     * the exception message.
     */
    internal fun base64StringToData(payload: String): Result<ByteArray, Error> {
        val dataResult: Result<ByteArray, Throwable> = try {
            Result.Success(Base64.decode(payload, Base64.NO_WRAP))
        } catch (e: Throwable) {
            Result.Failure(e)
        }
        return when (dataResult) {
            is Result.Success -> Result.Success(dataResult.value)
            is Result.Failure -> Result.Failure(Error.ParserBase64StringToDataFailed.create(payload))
        }
    }

    /**
     * The Base64 text comes back as ASCII bytes rather than a String. For example, the 3 bytes of
     * "abc" give the 4 bytes of "YWJj".
     */
    internal fun dataToBase64Data(data: ByteArray): Result<ByteArray, Error> {
        val dataResult: Result<ByteArray, Throwable> = try {
            Result.Success(Base64.encode(data, Base64.NO_WRAP))
        } catch (e: Throwable) {
            Result.Failure(e)
        }
        return when (dataResult) {
            is Result.Success -> Result.Success(dataResult.value)
            is Result.Failure -> Result.Failure(
                Error.ParserDataToBase64DataFailed.create(dataResult.error.message ?: "")
            )
        }
    }

    /**
     * UTF-8 encoding comes first, and its error is passed through unchanged; Base64 text follows.
     * For example, "hi" gives "aGk=".
     */
    internal fun stringToBase64String(string: String): Result<String, Error> {
        return when (val dataResult = stringToUtf8Data(string)) {
            is Result.Success -> {
                val stringData = dataResult.value
                val base64Result: Result<String, Throwable> = try {
                    Result.Success(Base64.encodeToString(stringData, Base64.NO_WRAP))
                } catch (e: Throwable) {
                    Result.Failure(e)
                }
                when (base64Result) {
                    is Result.Success -> Result.Success(base64Result.value)
                    is Result.Failure -> Result.Failure(
                        Error.ParserDataToBase64StringFailed.create(base64Result.error.message ?: "")
                    )
                }
            }

            is Result.Failure -> Result.Failure(dataResult.error)
        }
    }

    /**
     * The bytes are turned into UTF-8 text and parsed into a JSON tree. The tree is then cast with
     * castFunction and handed to decoder.toUrl, and one Backtrace built from the parsed root is
     * shared by the cast and the decoder. A failure at any stage is wrapped in
     * ParserDecodingJSONData.
     */
    @Throws(Error::class, MalformedURLException::class, JSONException::class)
    internal fun decodeJsonData(
        data: ByteArray,
        decoder: Decoder2<JsonValue<*>, Any?>,
        castFunction: CastFunction<JsonValue<*>, Any?>
    ): Result<Any?, Error> {
        return when (val stringResult = dataToUtf8String(data)) {
            is Result.Success -> when (val jsonResult = JsonValue.JsonParser.parse(stringResult.value)) {
                is Result.Success -> {
                    val json = jsonResult.value
                    val backtrace = Backtrace(json)
                    // Only the SDK's own errors become failures; anything else is rethrown.
                    val decodeResult: Result<Any?, Error> = try {
                        Result.Success(decoder.toUrl(castFunction.cast(json, backtrace), backtrace))
                    } catch (th: Throwable) {
                        // A throwable that is not an SDK Error propagates out of this method,
                        // which is why it declares @Throws even though it returns a Result.
                        Result.Failure((th as? Error) ?: throw th)
                    }
                    when (decodeResult) {
                        is Result.Success -> Result.Success(decodeResult.value)
                        is Result.Failure -> Result.Failure(Error.ParserDecodingJSONData.create(decodeResult.error))
                    }
                }

                is Result.Failure -> Result.Failure(Error.ParserDecodingJSONData.create(jsonResult.error))
            }

            is Result.Failure -> Result.Failure(Error.ParserDecodingJSONData.create(stringResult.error))
        }
    }
}
