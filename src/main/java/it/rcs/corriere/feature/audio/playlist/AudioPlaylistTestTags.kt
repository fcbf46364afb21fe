/*
 * Fixed testTag strings for the audio playlist screen's root, its loading, empty and error states,
 * item rows and top-bar back button.
 */
package it.rcs.corriere.feature.audio.playlist

/**
 * Costanti `testTag` della schermata playlist audio.
 */
object AudioPlaylistTestTags {
    const val Root: String = "audio_playlist_root"
    const val LoadingState: String = "audio_playlist_loading"
    const val EmptyState: String = "audio_playlist_empty"
    const val ErrorState: String = "audio_playlist_error"

    const val ItemRow: String = "audio_playlist_item_row"

    const val TopBarBack: String = "audio_playlist_topbar_back"
}
