/*
 * Domain credit state of a user, defaulting to false, empty strings and Meta().
 */
package it.rcs.corriere.data.domain.model

data class UserCreditInfo(
    val creditLimitReached: Boolean = false,
    val creditStatus: String = "",
    val exhaustedAt: String = "",
    val meta: Meta = Meta()
)
