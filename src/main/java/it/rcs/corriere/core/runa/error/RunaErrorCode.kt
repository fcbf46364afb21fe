/*
 * String constants for Runa API error codes in dotted form; as strings, "5" and "5.1" are separate
 * values that never match each other under equality.
 */
package it.rcs.corriere.core.runa.error

object RunaErrorCode {
    const val USER_ALREADY_DELETED = "5.23.1"
    const val DELETE_ACCOUNT_ALREADY_REQUESTED = "5.23.3"
    const val ACCOUNT_NOT_ACTIVE = "3.2"
    const val AUTHENTICATION_ERROR = "5"
    const val USER_NOT_FOUND = "5.1"
    const val TOKEN_NOT_VALID = "5.2"
    const val UPDATE_DATA_LOGIN = "5.3"
    const val DOUBLE_OPTIN_NOT_CONFIRMED = "5.11"
    const val EMAIL_ALREADY_REGISTERED = "6.1"
}
