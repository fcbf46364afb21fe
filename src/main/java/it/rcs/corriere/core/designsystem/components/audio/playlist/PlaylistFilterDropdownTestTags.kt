package it.rcs.corriere.core.designsystem.components.audio.playlist

/**
 * Stable test tags for the playlist filter dropdown.
 * Use with onNodeWithTag.
 */
internal object PlaylistFilterDropdownTestTags {
    /**
     * Tests find nodes by these values, so renaming them breaks those lookups.
     */
    const val Root = "audio_playlist_filter_dropdown_root"
    const val Surface = "audio_playlist_filter_dropdown_surface"
}
