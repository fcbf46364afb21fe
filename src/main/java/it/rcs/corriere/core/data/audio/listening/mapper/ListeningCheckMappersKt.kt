package it.rcs.corriere.core.data.audio.listening.mapper

import it.rcs.corriere.core.domain.audio.listening.model.ListeningMetadata
import it.rcs.corriere.core.network.usermanager.listening.dto.ListeningCheckResultDto

private const val MILLIS_PER_SECOND = 1_000L

/** Builds a uuid → metadata map from the check results that are in listening or completed. */
fun List<ListeningCheckResultDto>.toListeningStatusMap(): Map<String, ListeningMetadata> =
    asSequence()
        .filter { it.inListening == true || it.isCompleted == true }
        .mapNotNull { dto ->
            val uuid = dto.uuid?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            // If two results share a uuid, toMap keeps the last one.
            uuid to dto.toMetadata()
        }
        .toMap()

/**
 * Playback time arrives in seconds and negatives clamp to zero, so 90 becomes 90_000 ms.
 */
private fun ListeningCheckResultDto.toMetadata() = ListeningMetadata(
    // Only the progress fields are available here; the rest stay at neutral values.
    title = "",
    author = null,
    artworkUrl = null,
    durationMs = 0L,
    playbackTimeMs = (playbackTime ?: 0L).coerceAtLeast(0L) * MILLIS_PER_SECOND,
    isCompleted = isCompleted ?: false,
    inPlaylist = false,
    shareUrl = null,
    mediaUrl = null,
    jsonUrl = null,
    isPremium = false,
    episodeNumber = null,
    publicationDate = null,
)
