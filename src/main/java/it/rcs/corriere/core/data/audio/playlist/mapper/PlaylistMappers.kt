package it.rcs.corriere.core.data.audio.playlist.mapper

import android.util.Log

import it.rcs.corriere.core.data.date.CorriereDateParser
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistContentType
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistItem
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistMetadata
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistPage
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.usermanager.playlist.dto.PlaylistListItemDto
import it.rcs.corriere.core.network.usermanager.playlist.dto.PlaylistListResponseDto
import it.rcs.corriere.core.network.usermanager.playlist.dto.PlaylistPropertiesDto

import java.time.Instant

private const val MILLIS_PER_SECOND = 1_000L

private const val TAG = "PlaylistMapper"
/**
 * Checks run in the order uuid, title, createdAt and stop at the first failure, which is why later
 * log lines can include the id.
 */
internal fun PlaylistListItemDto.toDomainOrNull(): PlaylistItem? {
    val safeUuid = uuid?.takeIf { it.isNotBlank() }
    if (safeUuid == null) {
        Log.w(TAG, "drop item: blank uuid")
        return null
    }
    val safeTitle = title?.takeIf { it.isNotBlank() }
    if (safeTitle == null) {
        Log.w(TAG, "drop item id=$safeUuid: blank title")
        return null
    }
    // Instant.parse needs an ISO-8601 instant with a zone or a trailing Z, so a local timestamp
    // with no offset drops the item.
    val parsedCreatedAt = parseInstantOrNull(createdAt)
    if (parsedCreatedAt == null) {
        Log.w(TAG, "drop item id=$safeUuid: createdAt not parsable (raw=$createdAt)")
        return null
    }
    return PlaylistItem(
        id = safeUuid,
        type = PlaylistContentType.fromWire(type),
        addedDate = parsedCreatedAt,
        metadata = toMetadata(safeTitle),
    )
}

/**
 * Every item built here is marked inPlaylist because it was read from the playlist listing.
 * Negative or missing seconds are clamped before scaling, so 90 becomes 90000 ms and -5 becomes 0.
 */
private fun PlaylistListItemDto.toMetadata(safeTitle: String): PlaylistMetadata = PlaylistMetadata(
    title = safeTitle.decodeHtmlEntities(),
    author = author?.takeIf { it.isNotBlank() }?.decodeHtmlEntities(),
    artworkUrl = artworkUrl?.takeIf { it.isNotBlank() },
    durationMs = (durationInSeconds ?: 0L).coerceAtLeast(0L) * MILLIS_PER_SECOND,
    playbackTimeMs = (playbackTime ?: 0L).coerceAtLeast(0L) * MILLIS_PER_SECOND,
    isCompleted = isCompleted ?: false,
    inPlaylist = true,
    shareUrl = shareUrl?.takeIf { it.isNotBlank() },
    mediaUrl = mediaUrl?.takeIf { it.isNotBlank() },
    jsonUrl = url?.takeIf { it.isNotBlank() },
    contentUrl = contentUrl?.takeIf { it.isNotBlank() },
    isPremium = isPremium ?: false,
    episodeNumber = episodeNumber?.takeIf { it.isNotBlank() },
    publicationDate = CorriereDateParser.parseIsoOrLegacy(publicationDate),
)

internal fun PlaylistListResponseDto.toPlaylistPage(page: Int): PlaylistPage = PlaylistPage(
    items = playlist.mapNotNull { it.toDomainOrNull() },
    page = page,
    maxPages = properties.toMaxPagesOrNull(),
)

/**
 * Null properties or a null maxPages give null without a log. A value of 0 or -3 gives null with a
 * warning, and 5 stays 5.
 */
internal fun PlaylistPropertiesDto?.toMaxPagesOrNull(): Int? {
    val raw = this?.maxPages ?: return null
    if (raw <= 0) {
        Log.w(TAG, "drop maxPages: non-positive (raw=$raw)")
        return null
    }
    return raw
}

/**
 * Null or blank input returns null silently. Parse exceptions are caught, logged and turned into
 * null.
 */
private fun parseInstantOrNull(raw: String?): Instant? {
    if (raw.isNullOrBlank()) return null
    val result = runCatching { Instant.parse(raw) }
    result.exceptionOrNull()?.let { e ->
        Log.w(TAG, "createdAt parse failed (raw=$raw): ${e.message}")
    }
    return result.getOrNull()
}
