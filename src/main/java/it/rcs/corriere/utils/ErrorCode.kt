/*
 * Groups error codes as strings, because values such as 5.23.1 contain several dots.
 */
package it.rcs.corriere.utils

object ErrorCode {

    const val TOKEN_NOT_VALID = "5.2"
    const val USER_ALREADY_DELETED = "5.23.1"
}
