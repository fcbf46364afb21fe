/*
 * Holds the fixed string tags that tests use to find the playlist more menu, its surface, its
 * share and remove entries and its divider.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

/**
 * Test-tag identifiers for the playlist "more" menu.
 */
object PlaylistMoreMenuTestTags {
    const val Root: String = "audio_playlist_more_menu_root"
    const val Surface: String = "audio_playlist_more_menu_surface"
    const val Share: String = "audio_playlist_more_menu_share"
    const val Divider: String = "audio_playlist_more_menu_divider"
    const val Remove: String = "audio_playlist_more_menu_remove"
}
