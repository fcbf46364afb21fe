/*
 * Bundles three optional criteria: an authentication flag, a subscription flag and a ValidPids
 * value.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class Conditions(
    val userAuthenticated: Boolean?,
    val userSubscribed: Boolean?,
    val validPids: ValidPids?
)
