/*
 * Declares compile-time string constants that serve as test tags for the options popup, its rows
 * and its divider, so UI code and tests share identical identifiers.
 */
package it.rcs.corriere.core.designsystem.components.audio

/**
 * Stable `testTag` values for the `3 puntini` options popup rows.
 */
object AudioItemOptionsMenuTestTags {
    const val Root = "audio-item-options-menu-root"
    const val Surface = "audio-item-options-menu-surface"
    const val ShareRow = "audio-item-options-menu-share-row"
    const val SaveRow = "audio-item-options-menu-save-row"
    const val SavedRow = "audio-item-options-menu-saved-row"
    const val Divider = "audio-item-options-menu-divider"
}
