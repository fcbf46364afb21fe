/*
 * Canonicalizes a raw email address by removing all whitespace, lowercasing it and dropping any
 * +tag from the local part; for gmail.com or googlemail.com it also strips dots. The address is
 * checked with ValidateEmailUseCase before and after rewriting, and null is returned when either
 * check fails.
 */
package it.rcs.corriere.core.domain.adv.identity

import it.rcs.corriere.core.domain.auth.model.EmailValidationResult
import it.rcs.corriere.core.domain.auth.usecase.ValidateEmailUseCase

object LiveRampEmailNormalizer {

    fun normalize(rawEmail: String): String? {
        val candidate = rawEmail.filterNot(Char::isWhitespace)
        if (!isValid(candidate)) return null

        val normalized = candidate.lowercase()
        val atIndex = normalized.lastIndexOf(ADDRESS_SEPARATOR)
        if (atIndex <= 0) return null

        val domain = normalized.substring(atIndex + 1)
        val localPart = normalizeLocalPart(
            localPart = normalized.substring(0, atIndex),
            domain = domain,
        )
        val liveRampInput = localPart + ADDRESS_SEPARATOR + domain
        // This is rechecked because removing the tag or the dots can leave a local part that the
        // validator rejects.
        return liveRampInput.takeIf(::isValid)
    }

    private fun normalizeLocalPart(localPart: String, domain: String): String {
        val tagSafeLocalPart = localPart.substringBefore(TAG_SEPARATOR)
        return if (domain in GMAIL_DOMAINS) {
            tagSafeLocalPart.replace(DOT, "")
        } else {
            tagSafeLocalPart
        }
    }

    private fun isValid(email: String): Boolean = validateEmail(email) is EmailValidationResult.Valid

    private val validateEmail = ValidateEmailUseCase()

    private const val ADDRESS_SEPARATOR = '@'
    private const val TAG_SEPARATOR = '+'
    private const val DOT = "."

    private val GMAIL_DOMAINS = setOf("gmail.com", "googlemail.com")
}
