/*
 * Carries audio feed metadata; every field, including the refresh interval in milliseconds, may be
 * null.
 */
package it.rcs.corriere.core.domain.feed.audio.model

data class AudioFeedMetadata(
    val feedId: String?,
    val sectionId: String?,
    val lastUpdatedIso: String?,
    val refreshIntervalMs: Long?
)
