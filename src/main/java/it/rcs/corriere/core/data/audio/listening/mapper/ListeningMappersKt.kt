/*
 * Turns a network list item into a domain listening item. Entries with an unusable uuid, update
 * time or title are dropped. For the rest, blank strings become null, missing flags become false
 * and second counts become milliseconds. One date parser is shared, which logs a failure and
 * returns null. A bad publication date therefore only clears that field, while a bad update time
 * drops the whole item.
 */
package it.rcs.corriere.core.data.audio.listening.mapper

import android.util.Log
import it.rcs.corriere.core.domain.audio.listening.model.ListeningContentType
import it.rcs.corriere.core.domain.audio.listening.model.ListeningItem
import it.rcs.corriere.core.domain.audio.listening.model.ListeningMetadata
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.usermanager.listening.dto.ListeningListItemDto
import java.time.Instant
import java.time.format.DateTimeParseException

/**
 * Maps a list item to the domain model. Items with a missing/blank uuid, an
 * unparsable `updatedAt` or a blank title are dropped (logged, null returned).
 */
fun ListeningListItemDto.toDomainOrNull(): ListeningItem? {
    // Checks run in the order uuid, update time, title. The first failure logs and returns null,
    // so the later log lines can name the id.
    val id = uuid?.takeIf { it.isNotBlank() } ?: run {
        Log.w(TAG, "drop item: blank uuid (updatedAt=$updatedAt)")
        return null
    }
    val updated = parseDateOrNull(updatedAt) ?: run {
        Log.w(TAG, "drop item id=$id: updatedAt not parsable (raw=$updatedAt)")
        return null
    }
    val rawTitle = title?.takeIf { it.isNotBlank() } ?: run {
        Log.w(TAG, "drop item id=$id: blank title")
        return null
    }

    // Missing or negative durations and positions clamp to zero before scaling, so 90 seconds
    // becomes 90000 ms and -5 becomes 0.
    return ListeningItem(
        id = id,
        type = ListeningContentType.fromWire(type),
        date = updated,
        metadata = ListeningMetadata(
            title = decodeHtmlEntities(rawTitle),
            author = author?.takeIf { it.isNotBlank() }?.let(::decodeHtmlEntities),
            artworkUrl = artworkUrl?.takeIf { it.isNotBlank() },
            durationMs = (durationInSeconds ?: 0L).coerceAtLeast(0L) * MILLIS_PER_SECOND,
            playbackTimeMs = (playbackTime ?: 0L).coerceAtLeast(0L) * MILLIS_PER_SECOND,
            isCompleted = isCompleted ?: false,
            inPlaylist = inPlaylist ?: false,
            shareUrl = shareUrl?.takeIf { it.isNotBlank() },
            mediaUrl = mediaUrl?.takeIf { it.isNotBlank() },
            jsonUrl = url?.takeIf { it.isNotBlank() },
            contentUrl = contentUrl?.takeIf { it.isNotBlank() },
            isPremium = isPremium ?: false,
            episodeNumber = episodeNumber?.takeIf { it.isNotBlank() },
            publicationDate = parseDateOrNull(publicationDate),
        ),
    )
}

private const val TAG = "ListeningMapper"

/**
 * Instant.parse expects an ISO-8601 instant. Null or blank input returns null without logging, and
 * only parse failures are logged.
 */
private fun parseDateOrNull(raw: String?): Instant? {
    if (raw.isNullOrBlank()) return null
    return try {
        Instant.parse(raw)
    } catch (e: DateTimeParseException) {
        Log.w(TAG, "date parse failed (raw=$raw): ${e.message}")
        null
    }
}

private const val MILLIS_PER_SECOND = 1_000L
