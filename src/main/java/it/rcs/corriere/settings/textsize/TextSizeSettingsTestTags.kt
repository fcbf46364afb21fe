/*
 * Groups constant tag strings, each prefixed text_size_settings_, so tests can locate screen
 * elements; changing a value breaks any lookup that still uses the old string.
 */
package it.rcs.corriere.settings.textsize

/**
 * Stable `testTag` identifiers for the text-size settings screen.
 */
object TextSizeSettingsTestTags {
    const val TOP_BAR: String = "text_size_settings_top_bar"
    const val BACK: String = "text_size_settings_back"
    const val OPTION_SYSTEM: String = "text_size_settings_option_system"
    const val OPTION_CUSTOM: String = "text_size_settings_option_custom"
    const val SLIDER: String = "text_size_settings_slider"
    const val PREVIEW_CARD: String = "text_size_settings_preview_card"
}
