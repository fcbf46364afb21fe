package it.rcs.corriere.core.domain.menupreferences.model

/**
 * Why the menu preferences fell back to the default menu.
 */
enum class MenuPreferencesFallbackReason {
    ANONYMOUS,
    MISSING_RUNA_ID,
    MISSING_PATTERN,
    SEMANTIC_FAILURE,
    NETWORK_FAILURE,
}
