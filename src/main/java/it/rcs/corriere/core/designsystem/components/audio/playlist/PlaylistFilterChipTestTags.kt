package it.rcs.corriere.core.designsystem.components.audio.playlist

/**
 * UI tests find chip nodes by these strings, so each value must stay unique and unchanged.
 */
object PlaylistFilterChipTestTags {

    /** Test tag for the chip's root. */
    const val Root: String = "audio_playlist_filter_chip_root"

    /** Test tag for the chip's label. */
    const val Label: String = "audio_playlist_filter_chip_label"

    /** Test tag for the chip's clear icon. */
    const val Clear: String = "audio_playlist_filter_chip_clear"
}
