/*
 * Constant strings that tests use to find the root and divider of an audio feed entry.
 */
package it.rcs.corriere.core.designsystem.components.audio

/** Stable tags for tests. */
internal object AudioFeedEntryRendererTestTags {
    const val Root = "audio-feed-entry-renderer-root"
    const val Divider = "audio-feed-entry-renderer-divider"
}
