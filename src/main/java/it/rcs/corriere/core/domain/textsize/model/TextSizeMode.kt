package it.rcs.corriere.core.domain.textsize.model

/**
 * Text size source: the system font scale ([SYSTEM]) or a step chosen in the app ([CUSTOM]).
 */
enum class TextSizeMode {
    SYSTEM,
    CUSTOM,
}
