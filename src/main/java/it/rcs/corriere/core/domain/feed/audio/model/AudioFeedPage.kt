/*
 * Groups one page of audio feed entries with optional metadata; nextPageUrl defaults to null when
 * omitted.
 */
package it.rcs.corriere.core.domain.feed.audio.model

data class AudioFeedPage(
    val entries: List<AudioFeedEntry>,
    val metadata: AudioFeedMetadata?,
    val nextPageUrl: String? = null
)
