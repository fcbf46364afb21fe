/*
 * Holds the tag string that tests use to find the placeholder's root box.
 */
package it.rcs.corriere.core.designsystem.components.audio.placeholder

object AudioFeedUnknownComponentPlaceholderTestTags {
    const val Root: String =
        "audio-feed-unknown-component-placeholder"
}
