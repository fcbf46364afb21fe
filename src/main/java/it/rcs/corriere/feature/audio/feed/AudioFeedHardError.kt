package it.rcs.corriere.feature.audio.feed

/**
 * Hard error of the audio feed.
 * Generic covers any other failure; NetworkUnavailable covers a missing network.
 */
sealed interface AudioFeedHardError {
    /**
     * Data objects print their own name and compare equal by type.
     */
    data object Generic : AudioFeedHardError
    data object NetworkUnavailable : AudioFeedHardError
}
