package it.rcs.corriere.core.domain.tracking

/**
 * Adds [value] under [key] when the value is present and non-blank.
 */
internal fun MutableMap<String, String>.putIfNotBlank(key: String, value: String?) {
    // Null, empty and whitespace-only values are skipped, and any existing entry for the key is
    // left untouched.
    if (!value.isNullOrBlank()) put(key, value)
}
