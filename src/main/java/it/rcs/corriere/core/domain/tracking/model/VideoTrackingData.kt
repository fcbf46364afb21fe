/*
 * Holds optional video and page context for a tracking event; every field is nullable and defaults
 * to null, so callers fill in only the values they have.
 */
package it.rcs.corriere.core.domain.tracking.model

data class VideoTrackingData(
    val videoId: String? = null,
    val title: String? = null,
    val durationSeconds: Long? = null,
    val player: String? = null,
    val live: Boolean? = null,
    val homePage: Boolean? = null,
    val prerollEnabled: Boolean? = null,
    val segment: String? = null,
    val timespentSeconds: Long? = null,
    val provider: String? = null,
    val adUnit: String? = null,
    val feed: String? = null,
    val channel: String? = null,
    val autoplay: Boolean? = null,
    val pageName: String? = null,
    val section: String? = null,
)
