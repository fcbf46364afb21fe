package it.rcs.corriere.core.common.logging

/** Default length of the non-redacted prefix kept from a sensitive credential (API key, token...). */
private const val DEFAULT_REDACT_PREFIX_LENGTH = 8

/** Placeholder reported when the credential is absent. */
private const val REDACT_NULL_PLACEHOLDER = "null"

/** Mask appended after the preserved prefix when redacting credentials. */
private const val REDACT_SUFFIX = "***"

/**
 * Redacts a sensitive credential, keeping only the first [prefixLength] characters followed
 * by a mask. Reports an explicit `null` placeholder for a missing value and the bare mask for
 * one too short to preserve a prefix.
 */
internal fun redactCredential(
    credential: String?,
    prefixLength: Int = DEFAULT_REDACT_PREFIX_LENGTH,
): String = when {
    credential == null -> REDACT_NULL_PLACEHOLDER
    // A value no longer than the prefix would be exposed whole, so only the mask is returned; with
    // the default 8, "abcd1234" gives "***".
    credential.length <= prefixLength -> REDACT_SUFFIX
    else -> "${credential.take(prefixLength)}$REDACT_SUFFIX"
}
