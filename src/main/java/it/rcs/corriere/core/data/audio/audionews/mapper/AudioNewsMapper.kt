package it.rcs.corriere.core.data.audio.audionews.mapper

import it.rcs.corriere.core.domain.audio.audionews.model.AudioNewsItem
import it.rcs.corriere.core.network.audionews.dto.AudioNewsItemDto
import kotlinx.serialization.json.contentOrNull

private const val PREMIUM_WIRE_TRUE = "true"

/**
 * Mapping dal wire [AudioNewsItemDto] al modello di dominio [AudioNewsItem].
 *
 * Restituisce `null` quando uno dei campi richiesti (id, mediaUrl,
 * artworkUrl) e' assente o vuoto: gli elementi scartati vengono ignorati
 * dal caller (repository).
 */
internal fun AudioNewsItemDto.toDomainOrNull(): AudioNewsItem? {
    // Blank values count as missing, so one bad item is dropped instead of failing the whole list.
    val resolvedId = id?.takeIf { it.isNotBlank() } ?: return null
    val resolvedMedia = mediaUrl?.takeIf { it.isNotBlank() } ?: return null
    val resolvedArtwork = artworkUrl?.takeIf { it.isNotBlank() } ?: return null
    return AudioNewsItem(
        id = resolvedId,
        title = title.orEmpty(),
        author = author.orEmpty(),
        artworkUrl = resolvedArtwork,
        mediaUrl = resolvedMedia,
        formattedDuration = formattedDuration.orEmpty(),
        durationInSeconds = durationInSeconds?.contentOrNull?.toIntOrNull()?.coerceAtLeast(0) ?: 0,
        isPremium = isPremium?.contentOrNull?.equals(PREMIUM_WIRE_TRUE, ignoreCase = true) == true,
        shareUrl = shareUrl,
        publicationDateLabel = publicationDate,
    )
}
