package it.rcs.corriere.core.domain.feed.audio.model

/**
 * Rappresentazione condivisa di un episodio nel flusso audio.
 * [streamingData] è opzionale e vale `null` se non indicato.
 */
data class EpisodeItem(
    val id: String,
    val title: String?,
    val contentUrl: String?,
    val imageUrl: String?,
    val author: String?,
    val iconType: String?,
    val shareUrl: String?,
    val priceType: Int,
    val parentSeriesId: String?,
    val parentSeriesUrl: String?,
    val episodeNumberLabel: String?,
    val episodeNumberValue: String?,
    val season: String?,
    val duration: AudioDuration?,
    val availableFromDate: String?,
    val isAvailable: Boolean,
    val category: String?,
    val showSeparator: Boolean,
    val streamingData: StreamingData? = null,
)
