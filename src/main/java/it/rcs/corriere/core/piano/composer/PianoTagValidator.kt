package it.rcs.corriere.core.piano.composer

/**
 * Validates Piano tag strings.
 *
 * Rules:
 * - Allowed characters: `a–z`, `0–9`, `_`, `-`
 * - Maximum length: [MAX_TAG_LENGTH] characters
 *
 * Tags that do not satisfy the rules are rejected (mapped to `null`).
 */
object PianoTagValidator {

    const val MAX_TAG_LENGTH = 64

    /**
     * Written out by hand, so it must be kept equal to TAG_PATTERN if MAX_TAG_LENGTH changes.
     */
    const val PATTERN_DESCRIPTION = "^[a-z0-9_-]{1,64}$"

    /**
     * The lower bound of 1 rejects "". Uppercase is rejected too, so "Vetrina" maps to null.
     */
    private val TAG_PATTERN = Regex("^[a-z0-9_-]{1,$MAX_TAG_LENGTH}$")

    /**
     * Validates [tag] and returns it unchanged, or returns `null` if invalid.
     */
    fun validateOrNull(tag: String?): String? = if (tag != null && TAG_PATTERN.matches(tag)) tag else null
}
