/*
 * Converts a stored recent-search entity to an AudioSearchItem and back. Reading trims title and
 * author and matches the stored contentType string against the enum constant names. Writing stores
 * `contentType.name` and the untrimmed strings. A value written by toRecentEntity therefore reads
 * back as long as its enum constant keeps the same name.
 */
package it.rcs.corriere.core.data.audio.audiosearch.recent.mapper

import it.rcs.corriere.core.data.audio.audiosearch.recent.datasource.RecentAudioSearchEntity
import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchContentType
import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem

/**
 * Entry defensive: una riga con `contentType` che non è un valore noto di
 * [AudioSearchContentType] viene ignorata (restituisce null).
 */
internal fun RecentAudioSearchEntity.toDomainOrNull(): AudioSearchItem? {
    // The match is exact and case-sensitive on `name`, so a differently cased or unknown string
    // returns null. The repository's `mapNotNull` then drops that row.
    val contentTypeEnum = AudioSearchContentType.entries.firstOrNull { it.name == contentType }
        ?: return null
    // Only title and author are trimmed; every other field is copied as stored. Because
    // toRecentEntity writes the untrimmed values, trimming happens again on every read.
    return AudioSearchItem(
        id = id,
        title = title.trim(),
        episodeNumber = episodeNumber,
        author = author.trim(),
        artworkUrl = artworkUrl,
        mediaUrl = mediaUrl,
        formattedDuration = formattedDuration,
        durationInSeconds = durationInSeconds,
        isPremium = isPremium,
        shareUrl = shareUrl,
        publicationDateLabel = publicationDateLabel,
        contentType = contentTypeEnum,
    )
}

/** Snapshot → entity, per persistere. */
internal fun AudioSearchItem.toRecentEntity(): RecentAudioSearchEntity =
    RecentAudioSearchEntity(
        id = id,
        title = title,
        episodeNumber = episodeNumber,
        author = author,
        artworkUrl = artworkUrl,
        mediaUrl = mediaUrl,
        formattedDuration = formattedDuration,
        durationInSeconds = durationInSeconds,
        isPremium = isPremium,
        shareUrl = shareUrl,
        publicationDateLabel = publicationDateLabel,
        contentType = contentType.name,
    )
