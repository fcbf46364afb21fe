/*
 * Builds the resume entry for one content and progress pair, paired with its saved playback time,
 * or returns null when the entry should not be offered.
 */
package it.rcs.corriere.views.audio

import androidx.media3.common.MediaItem
import it.rcs.corriere.views.audio.data.local.entity.Contents
import it.rcs.corriere.views.audio.data.local.entity.ContinueToListen
import it.rcs.corriere.views.audio.utils.idWithoutSuffix
import it.rcs.corriere.views.audio.utils.isMediaPlaying

fun lastContinueToListenItem(
    result: Pair<Contents, ContinueToListen>,
    callback: AutoSessionCallback,
): Pair<MediaItem, Long>? {
    val (content, continueToListen) = result

    // Condizioni per determinare se il media è riproducibile
    val isContentPlaying = content.id == callback.player.currentMediaItem?.idWithoutSuffix() &&
            callback.player.isMediaPlaying()
    val hasValidDuration = content.duration > 0
    val hasValidPlaybackTime = continueToListen.playbackTime > 0

    // All three checks must pass. For example, duration 0 or playbackTime 0 gives null, as does
    // the content currently playing, while the same content paused is still returned.
    return if (!isContentPlaying && hasValidDuration && hasValidPlaybackTime) {
        // Unlike the list builder, this passes a fixed group title.
        buildPlayableItemFromContinueToListenModel(
            contentItem = content,
            continuerToListenItem = continueToListen,
            groupTitle = "Continua ad ascoltare"
        ) to continueToListen.playbackTime
    } else {
        null
    }
}
