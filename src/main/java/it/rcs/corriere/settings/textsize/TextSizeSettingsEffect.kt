package it.rcs.corriere.settings.textsize

/**
 * One-shot side effects of the text-size settings screen.
 */
sealed interface TextSizeSettingsEffect {
    /** Navigates back from the text-size settings screen. */
    data object NavigateBack : TextSizeSettingsEffect
}
