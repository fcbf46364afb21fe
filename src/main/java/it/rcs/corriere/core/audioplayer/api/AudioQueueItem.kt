/*
 * Immutable description of one playable audio entry, bundling its media URL, display metadata,
 * optional series links and content type.
 */
package it.rcs.corriere.core.audioplayer.api

data class AudioQueueItem(
    val id: String,
    val title: String,
    val author: String?,
    val artworkUrl: String?,
    val mediaUrl: String,
    val durationMs: Long?,
    val parentSeriesId: String?,
    val parentSeriesUrl: String?,
    val priceType: Int,
    val contentType: AudioContentType,
    val episodeNumberLabel: String? = null,
)
