/*
 * Saves listening progress through the repository. record skips blank ids, raises negative
 * positions to zero, maps the content type and upserts. A failed result is only logged, so record
 * never throws for a failed upsert.
 */
package it.rcs.corriere.core.audioplayer.progress

import android.util.Log
import it.rcs.corriere.core.audioplayer.api.AudioContentType
import it.rcs.corriere.core.domain.audio.listening.model.ListeningContentType
import it.rcs.corriere.core.domain.audio.listening.repository.ListeningRepository

private const val TAG = "ListeningProgress"

class ListeningProgressWriter(
    private val repository: ListeningRepository,
) {
    suspend fun record(id: String, contentType: AudioContentType, positionMs: Long, isCompleted: Boolean) {
        if (id.isBlank()) return
        val result = repository.upsert(
            id,
            contentType.toListeningContentType(),
            positionMs.coerceAtLeast(0L),
            isCompleted,
        )
        // The failure is logged at debug level and dropped, so playback code calling record goes
        // on without handling the error.
        result.exceptionOrNull()?.let { error ->
            Log.d(TAG, "upsert skipped/failed id=$id completed=$isCompleted: ${error.message}")
        }
    }
}

fun AudioContentType.toListeningContentType(): ListeningContentType = when (this) {
    AudioContentType.PODCAST_EPISODE -> ListeningContentType.PODCAST
    AudioContentType.AUDIO_NEWS -> ListeningContentType.AUDIO_NEWS
    // Unknown content is stored as a podcast, since the listening model has no unknown type.
    AudioContentType.UNKNOWN -> ListeningContentType.PODCAST
}
