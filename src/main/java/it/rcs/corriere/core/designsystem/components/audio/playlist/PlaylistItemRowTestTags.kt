/*
 * Holds the fixed string tags that UI tests use to find a playlist item row and each of its parts.
 * Every value shares the audio_playlist_item_row_ prefix, which keeps these tags apart from other
 * components' tags.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

/**
 * Test-tag identifiers for [PlaylistItemRow] and its sub-regions.
 */
object PlaylistItemRowTestTags {
    const val Root: String = "audio_playlist_item_row_root"
    const val Artwork: String = "audio_playlist_item_row_artwork"
    const val Title: String = "audio_playlist_item_row_title"
    const val Signature: String = "audio_playlist_item_row_signature"
    const val ProgressBar: String = "audio_playlist_item_row_progress"
    /**
     * Remaining and completed labels have separate tags, so a test can check which of the two a
     * row shows.
     */
    const val RemainingLabel: String = "audio_playlist_item_row_remaining"
    const val CompletedLabel: String = "audio_playlist_item_row_completed"
    const val PlayButton: String = "audio_playlist_item_row_play"
    const val RemoveButton: String = "audio_playlist_item_row_remove"
    const val MoreButton: String = "audio_playlist_item_row_more"
}
