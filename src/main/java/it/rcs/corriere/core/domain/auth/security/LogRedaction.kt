package it.rcs.corriere.core.domain.auth.security

/**
 * Mask an email address for safe logging using prefix masking.
 *
 * Keeps the first [EMAIL_MASK_PREFIX_LENGTH] characters for debuggability
 * while replacing the rest to prevent identification.
 *
 * Example: "user.name@example.com" -> "use***@***"
 *
 * Returns "***@***" for short non-empty strings (length <= [EMAIL_MASK_PREFIX_LENGTH])
 * and an empty string for empty input.
 */
fun String.maskEmail(): String =
    if (length > EMAIL_MASK_PREFIX_LENGTH) {
        // Output is always ten characters whenever the input exceeds three, so the masked form
        // does not reveal the address length.
        take(EMAIL_MASK_PREFIX_LENGTH) + "***@***"
    } else if (isNotEmpty()) {
        "***@***"
    } else {
        ""
    }

/**
 * Log-safe representation of a secret string for diagnostic logging.
 *
 * Returns a constant redaction marker carrying ONLY the length, so logs stay
 * self-documenting without leaking the value itself.
 *
 * Example: "eyJhbGciOiJIUzI1NiJ9.payload.sig".redactedWithLength() -> "<redacted, length=32>"
 */
fun String.redactedWithLength(): String = "<redacted, length=$length>"

/**
 * Strings of one to three characters are masked completely.
 */
private const val EMAIL_MASK_PREFIX_LENGTH = 3
