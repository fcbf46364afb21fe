package it.rcs.corriere.core.designsystem.theme.textscale

/**
 * Role of a text token, which decides how it follows the chosen text size: [FIXED] never scales,
 * [COMPACT] labels scale little, [SECONDARY] text scales moderately, [TITLE]s and [READING] text
 * follow the full curve.
 */
enum class TextRole {
    FIXED,
    COMPACT,
    SECONDARY,
    TITLE,
    READING,
    ;

    /** True when [role] scales no more than this one; FIXED is narrowest, READING widest. */
    fun canNarrowTo(role: TextRole): Boolean = role.ordinal <= ordinal
}
