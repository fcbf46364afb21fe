package it.rcs.corriere.core.domain.auth.usecase

import it.rcs.corriere.core.domain.auth.model.PasswordValidationResult

/**
 * Domain use case for password validation.
 * Returns a specific PasswordValidationResult so the caller can display a matching error.
 */
class ValidatePasswordUseCase {

    operator fun invoke(password: String): PasswordValidationResult = when {
        // Only isEmpty is checked, so a whitespace-only password reaches the regex and reports
        // InvalidFormat.
        password.isEmpty() -> PasswordValidationResult.Blank
        !PASSWORD_REGEX.matches(password) -> PasswordValidationResult.InvalidFormat
        else -> PasswordValidationResult.Valid
    }

    /**
     * Underscore is neither a letter, a digit nor \W, so "abcdef1_" is rejected.
     */
    private companion object {
        // At least 8 characters, up to 50
        // Must contain at least one letter AND one digit (optionally also a special char)
        // e.g. "abcdef12" ✓, "abc12345" ✓, "abcdefgh" ✗ (no digit), "12345678" ✗ (no letter)
        val PASSWORD_REGEX = Regex(
            "^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d\\W]{8,50}$"
        )
    }
}
