/*
 * Turns domain listening items into card models, then turns each card model into either content
 * the player can play or the model the UI draws. Data moves one way: `ListeningItem` becomes
 * `ContinueListeningCardModel`, which becomes `PlayableAudioContent` or `ContinueListeningCardUi`.
 * Remaining time and progress are worked out once, at the first step. Both later steps read only
 * the card model.
 */
package it.rcs.corriere.feature.audio.mycontents

import it.rcs.corriere.core.designsystem.components.audio.model.ContinueListeningCardUi
import it.rcs.corriere.core.domain.audio.listening.model.ListeningContentType
import it.rcs.corriere.core.domain.audio.listening.model.ListeningItem
import it.rcs.corriere.core.domain.audio.player.AudioPlayableContentType
import it.rcs.corriere.core.domain.audio.player.PlayableAudioContent

/** Mapping `ListeningItem` → card model (dominio → feature). */
fun ListeningItem.toContinueListeningCardModel(): ContinueListeningCardModel {
    // Remaining time is clamped at zero, so a playback position past the duration shows 0 minutes
    // rather than a negative value.
    val remainingMs = (metadata.durationMs - metadata.playbackTimeMs).coerceAtLeast(0L)
    // Integer division truncates. For example, duration 300_000 ms and position 90_000 ms leave
    // 210_000 ms, which is 3 minutes, not 3.5.
    val remainingMinutes = (remainingMs / MILLIS_PER_MINUTE).toInt()
    // A zero or negative duration would divide by zero, so it gives 0 progress. Otherwise 90_000 /
    // 300_000 gives 0.3, clamped to the range [0, 1].
    val progress = if (metadata.durationMs > 0L) {
        (metadata.playbackTimeMs.toFloat() / metadata.durationMs.toFloat()).coerceIn(0f, 1f)
    } else {
        0f
    }
    return ContinueListeningCardModel(
        id = id,
        title = metadata.title,
        authorName = metadata.author?.takeIf(String::isNotBlank),
        artworkUrl = metadata.artworkUrl,
        remainingMinutes = remainingMinutes,
        progressFraction = progress,
        jsonUrl = metadata.jsonUrl,
        contentUrl = metadata.contentUrl,
        shareUrl = metadata.shareUrl,
        mediaUrl = metadata.mediaUrl,
        priceType = if (metadata.isPremium) PRICE_TYPE_PREMIUM else PRICE_TYPE_FREE,
        type = type
    )
}

/**
 * Costruisce un `PlayableAudioContent` dal model della card continua ascolto.
 * Restituisce null se manca un media URL valido.
 */
fun ContinueListeningCardModel.toPlayableAudioContent(): PlayableAudioContent? {
    // A null or blank media URL makes the whole conversion return null, and the caller treats this
    // as a play no-op.
    val url = mediaUrl?.takeIf(String::isNotBlank) ?: return null
    return PlayableAudioContent(
        id = id,
        title = title,
        author = authorName,
        artworkUrl = artworkUrl,
        mediaUrl = url,
        contentType = type.toAudioPlayableContentType(),
        priceType = priceType,
    )
}

/** Mapping del tipo di contenuto in ascolto verso il tipo riproducibile. */
private fun ListeningContentType.toAudioPlayableContentType(): AudioPlayableContentType =
    when (this) {
        // Both podcast kinds reach the player as PODCAST. The playlist mapping in the view model
        // keeps PODCAST_RECURRING distinct.
        ListeningContentType.PODCAST -> AudioPlayableContentType.PODCAST
        ListeningContentType.PODCAST_RECURRING -> AudioPlayableContentType.PODCAST
        ListeningContentType.AUDIO_NEWS -> AudioPlayableContentType.AUDIO_NEWS
    }

/**
 * Mapping card model → ui model. Il caller fornisce il formatter per il
 * tempo residuo.
 */
fun ContinueListeningCardModel.toUi(
    remainingFormat: (Int) -> String,
): ContinueListeningCardUi = ContinueListeningCardUi(
    id = id,
    title = title,
    authorName = authorName,
    artworkUrl = artworkUrl,
    remainingMinutesLabel = remainingFormat(remainingMinutes),
    progressFraction = progressFraction,
    isClickable = !contentUrl.isNullOrBlank() || !jsonUrl.isNullOrBlank(),
)

/**
 * Used only for the truncating minutes calculation above.
 */
private const val MILLIS_PER_MINUTE = 60_000L
/**
 * These two values are the only price types the card model carries, and they pass unchanged into
 * `PlayableAudioContent`.
 */
private const val PRICE_TYPE_FREE = 0
private const val PRICE_TYPE_PREMIUM = 1
