/*
 * Closed set of outcomes an email check can report, one singleton per case.
 */
package it.rcs.corriere.core.domain.auth.model

sealed interface EmailValidationResult {
    data object Valid : EmailValidationResult
    data object Blank : EmailValidationResult
    data object InvalidFormat : EmailValidationResult
}
