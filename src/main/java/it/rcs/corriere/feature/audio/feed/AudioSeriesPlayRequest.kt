package it.rcs.corriere.feature.audio.feed

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

/**
 * Richiesta di **serie** (podcast/playlist): `feed.json` della serie + episodio di partenza da riprodurre.
 */
data class AudioSeriesPlayRequest(
    val seriesUrl: String,
    val startEpisodeId: String,
    val startJsonUrl: String?,
    val fallback: AudioFeedEntry,
    /** Contesto di tracciamento; di default un contesto vuoto. */
    val tracking: AudioPlayTrackingContext = AudioPlayTrackingContext(),
)
