/*
 * Groups the failures of fetching and reading the custom-variables payload into one sealed type,
 * so callers can handle network, HTTP status and parsing cases exhaustively.
 */
package it.rcs.corriere.core.piano.customvariables.error

import java.io.IOException

sealed class CustomVariablesException(message: String, cause: Throwable? = null) :
    Exception(message, cause) {

    class Network(cause: IOException) :
        CustomVariablesException("Network failure while fetching Piano Custom Variables", cause)

    /**
     * Keeps the status code as a property for callers, and attaches no cause.
     */
    class Http(val code: Int, message: String) : CustomVariablesException(
        "HTTP $code while fetching Piano Custom Variables: $message"
    )

    class Parsing(cause: Throwable) :
        CustomVariablesException("Parsing failure while reading Piano Custom Variables payload", cause)
}
