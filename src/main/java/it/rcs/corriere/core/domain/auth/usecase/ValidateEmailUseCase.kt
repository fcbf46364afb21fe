package it.rcs.corriere.core.domain.auth.usecase

import it.rcs.corriere.core.domain.auth.model.EmailValidationResult

/**
 * Domain use case for email validation.
 * Returns a specific EmailValidationResult so the caller can display a matching error.
 */
class ValidateEmailUseCase {

    operator fun invoke(email: String): EmailValidationResult = when {
        // isBlank is checked first, so whitespace-only input reports Blank rather than
        // InvalidFormat.
        email.isBlank() -> EmailValidationResult.Blank
        !EMAIL_REGEX.matches(email) -> EmailValidationResult.InvalidFormat
        else -> EmailValidationResult.Valid
    }

    private companion object {
        // Must have a domain part with a dot and a TLD of at least 2 characters
        // e.g. "a@b.c" is invalid (TLD too short), "user@domain.com" is valid
        val EMAIL_REGEX = Regex(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"
        )
    }
}
