/*
 * Defines string tag constants for the audio save auth-required sheet's root, title, subtitle, and
 * login and register buttons, all sharing one hyphenated prefix.
 */
package it.rcs.corriere.core.designsystem.components.audio

/**
 * Test tags for the audio save auth-required sheet.
 */
object AudioSaveAuthRequiredSheetTestTags {
    const val Root = "audio-save-auth-sheet-root"
    const val Title = "audio-save-auth-sheet-title"
    const val Subtitle = "audio-save-auth-sheet-subtitle"
    const val LoginButton = "audio-save-auth-sheet-login"
    const val RegisterButton = "audio-save-auth-sheet-register"
}
