package it.rcs.corriere.feature.audio.ui

/**
 * Test tag centralizzati per la schermata audio.
 */
object AudioTestTags {
    /** Root Composable dello screen audio. */
    const val Root: String = "audio_screen_root"

    /** Placeholder del body. */
    const val BodyPlaceholder: String = "audio_body_placeholder"

    /** Label attiva del body. */
    const val BodyActiveLabel: String = "audio_body_active_label"

    /** Azione profilo nella top bar. */
    const val TopBarProfile: String = "audio_topbar_profile"
}
