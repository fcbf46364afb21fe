/*
 * Declares string tag constants for the continue-listening card's root, artwork, progress bar,
 * remaining label, play and more buttons, title and signature.
 */
package it.rcs.corriere.core.designsystem.components.audio

/**
 * Values use underscores, unlike the hyphenated tags of the other audio tag objects.
 */
object ContinueListeningCardTestTags {
    const val Root = "audio_continue_listening_card_root"
    const val Artwork = "audio_continue_listening_card_artwork"
    const val ProgressBar = "audio_continue_listening_card_progress"
    const val RemainingLabel = "audio_continue_listening_card_remaining"
    const val PlayButton = "audio_continue_listening_card_play"
    const val MoreButton = "audio_continue_listening_card_more"
    const val Title = "audio_continue_listening_card_title"
    const val Signature = "audio_continue_listening_card_signature"
}
