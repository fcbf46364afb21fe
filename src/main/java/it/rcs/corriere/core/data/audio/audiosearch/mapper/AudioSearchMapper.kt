/*
 * Converts raw search rows into domain items. Rows that lack any required field are discarded as
 * null, and the remaining text and flags are normalised so the domain model never holds nulls for
 * them. The type string is resolved leniently, with unknown values counted as audio news.
 */
package it.rcs.corriere.core.data.audio.audiosearch.mapper

import android.util.Log
import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchContentType
import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.audionews.dto.CarSearchItemDto
import kotlinx.serialization.json.contentOrNull

private const val TAG = "AudioSearchMapper"
private const val TYPE_AUDIO_NEWS = "audionews"
private const val TYPE_PODCAST = "podcast"

/** Wire value of the premium flag (compared ignoring case) that marks a premium row. */
private const val PREMIUM_WIRE_TRUE = "true"

/**
 * Maps a [CarSearchItemDto] to a domain [AudioSearchItem]. Returns null when the row is missing
 * a non-blank id, media URL or artwork URL.
 */
internal fun CarSearchItemDto.toDomainOrNull(): AudioSearchItem? {
    // Each required field stops at its first null or blank value. A row with id "   " returns null
    // before the URLs are checked.
    val safeId = id?.takeIf(String::isNotBlank) ?: return null
    val safeMedia = mediaUrl?.takeIf(String::isNotBlank) ?: return null
    val safeArtwork = artworkUrl?.takeIf(String::isNotBlank) ?: return null

    // Duration "-5" becomes 0, and "abc" or a missing value also gives 0. Premium is true only for
    // "true" in any case, such as "TRUE".
    return AudioSearchItem(
        id = safeId,
        title = title.orEmpty().decodeHtmlEntities().trim(),
        episodeNumber = episodeNumber.orEmpty(),
        author = author.orEmpty().decodeHtmlEntities().trim(),
        artworkUrl = safeArtwork,
        mediaUrl = safeMedia,
        formattedDuration = formattedDuration.orEmpty(),
        durationInSeconds = durationInSeconds?.contentOrNull?.toIntOrNull()?.coerceAtLeast(0) ?: 0,
        isPremium = isPremium?.contentOrNull?.equals(PREMIUM_WIRE_TRUE, ignoreCase = true) ?: false,
        shareUrl = shareUrl,
        publicationDateLabel = publicationDate,
        contentType = type.toContentType(),
    )
}

private fun String?.toContentType(): AudioSearchContentType =
    when (this?.lowercase()) {
        TYPE_PODCAST -> AudioSearchContentType.PODCAST
        TYPE_AUDIO_NEWS -> AudioSearchContentType.AUDIO_NEWS
        else -> {
            // Unknown or null types are only logged at debug level and kept as audio news, so no
            // row is dropped because of its type.
            Log.d(TAG, "Unknown search hit type='$this' — defaulting to AUDIO_NEWS")
            AudioSearchContentType.AUDIO_NEWS
        }
    }
