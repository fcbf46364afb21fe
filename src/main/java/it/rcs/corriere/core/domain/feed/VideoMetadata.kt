/*
 * Immutable value describing one video; provider, videoId, mediaUrl, isLive, contentUrl and adUnit
 * have no defaults and must be passed, though mediaUrl and adUnit may be null.
 */
package it.rcs.corriere.core.domain.feed

data class VideoMetadata(
    val provider: String,
    val providerTv: String? = null,
    val videoId: String,
    val mediaUrl: String?,
    val isLive: Boolean,
    val contentUrl: String,
    val adUnit: String?,
    val format: String? = null,
    val feedName: String? = null,
    val mediaType: String? = null,
    val channelName: String? = null,
)
