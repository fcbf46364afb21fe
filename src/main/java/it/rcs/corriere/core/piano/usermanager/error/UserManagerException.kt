/*
 * Sorts failures of the User Manager loyalty-cluster fetch into three sealed cases (network, HTTP
 * status, parsing), so callers can branch over them exhaustively with when.
 */
package it.rcs.corriere.core.piano.usermanager.error

import java.io.IOException

sealed class UserManagerException(message: String, cause: Throwable?) : Exception(message, cause) {

    class Network(cause: IOException) : UserManagerException(
        message = "Network failure while fetching User Manager loyalty cluster",
        cause = cause,
    )

    /**
     * Carries no underlying throwable; the status stays readable through code as well as in the
     * message.
     */
    class Http(val code: Int, message: String) : UserManagerException(
        message = "HTTP $code while fetching User Manager loyalty cluster: $message",
        cause = null,
    )

    class Parsing(cause: Throwable) : UserManagerException(
        message = "Parsing failure while reading User Manager response",
        cause = cause,
    )
}
