/*
 * Closed set of outcomes a password check can report, one singleton per case.
 */
package it.rcs.corriere.core.domain.auth.model

sealed interface PasswordValidationResult {
    data object Valid : PasswordValidationResult
    data object Blank : PasswordValidationResult
    data object InvalidFormat : PasswordValidationResult
}
