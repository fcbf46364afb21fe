/*
 * Result of a user-signal call: HTTP status, message and error text.
 */
package it.rcs.corriere.data.domain.model

data class UserSignalResponse(
    val httpStatus: Int = 0,
    val message: String = "",
    val errorMessage: String = ""
)
