package it.rcs.corriere.feature.audio.feed

import it.rcs.corriere.core.domain.audio.queue.AudioQueueSource
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

/**
 * Una continuazione attivata sul canale remoto: la sorgente della coda e
 * l'episodio da cui partire.
 */
data class AudioRemoteQueuePlayRequest(
    val source: AudioQueueSource,
    val startEpisodeId: String,
    val startJsonUrl: String?,
    val fallback: AudioFeedEntry,
    val tracking: AudioPlayTrackingContext = AudioPlayTrackingContext(),
)
