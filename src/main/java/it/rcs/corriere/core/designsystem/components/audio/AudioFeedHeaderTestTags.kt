/*
 * Public constant strings that tests use to find the audio feed header's root, title and see-all
 * elements.
 */
package it.rcs.corriere.core.designsystem.components.audio

/** Stable tags for tests. */
object AudioFeedHeaderTestTags {
    const val Root: String = "audio-feed-header-root"
    const val Title: String = "audio-feed-header-title"
    const val SeeAll: String = "audio-feed-header-see-all"
}
