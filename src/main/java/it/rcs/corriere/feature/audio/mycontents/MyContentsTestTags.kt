/*
 * Holds the string tags that Compose UI tests use to find the screen root, the divider, the
 * Continue Listening section and the playlist section. All values share the audio_mycontents
 * prefix. A UI test only finds a node if the composable attaches the matching tag, as the
 * empty-state card does when it gets cardTestTag or ctaTestTag.
 */
package it.rcs.corriere.feature.audio.mycontents

// Tag stabili per i test Compose UI di feature/audio/mycontents.

object MyContentsTestTags {
    // Screen-level
    const val Root = "audio_mycontents_root"
    const val Divider = "audio_mycontents_divider"

    // Continue Listening
    const val ContinueListeningSection = "audio_mycontents_continue_listening_section"
    const val ContinueListeningHeader = "audio_mycontents_continue_listening_header"
    const val ContinueListeningPager = "audio_mycontents_continue_listening_pager"
    const val ContinueListeningCard = "audio_mycontents_continue_listening_card"
    /**
     * These two tags, empty card and CTA, fit the card and CTA tag parameters of
     * MyContentsEmptyStateCard.
     */
    const val ContinueListeningEmptyCard = "audio_mycontents_continue_listening_empty_card"
    const val ContinueListeningPagerIndicator = "audio_mycontents_continue_listening_pager_indicator"
    const val ContinueListeningCta = "audio_mycontents_continue_listening_cta"

    // Lista di Riproduzione
    const val PlaylistHeader = "audio_mycontents_playlist_header"
    /**
     * The empty-card and CTA tags of the playlist pair up in the same way as the Continue
     * Listening ones.
     */
    const val PlaylistEmptyCard = "audio_mycontents_playlist_empty_card"
    const val PlaylistCta = "audio_mycontents_playlist_cta"
    const val PlaylistEntryCard = "audio_mycontents_playlist_entry_card"
}
