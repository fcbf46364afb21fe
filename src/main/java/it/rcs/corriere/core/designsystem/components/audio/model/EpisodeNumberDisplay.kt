package it.rcs.corriere.core.designsystem.components.audio.model

/**
 * Episode-number display variants.
 */
sealed interface EpisodeNumberDisplay {
    /** No episode-number visual. */
    data object None : EpisodeNumberDisplay

    /** Episode number shown as a badge. */
    data class Badge(val number: String) : EpisodeNumberDisplay

    /** Pre-formatted date text shown instead of the episode number. */
    data class Date(val text: String) : EpisodeNumberDisplay
}
