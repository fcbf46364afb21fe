package it.rcs.corriere.feature.audio.feed

import it.rcs.corriere.core.domain.tracking.audio.AudioContentKind

/**
 * Every field defaults to null or false, so an empty context carries no tracking data.
 */
data class AudioPlayTrackingContext(
    val seriesTitle: String? = null,
    val publicationDate: String? = null,
    val signature: String? = null,
    val contentKind: AudioContentKind? = null,
    val seriesId: String? = null,
    /** True se la riproduzione è partita in autoplay. */
    val isAutoplay: Boolean = false,
)
