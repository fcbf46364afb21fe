/*
 * Extensions for playback state and media ids.
 */
package it.rcs.corriere.views.audio.utils

import androidx.media3.common.MediaItem
import androidx.media3.common.Player

fun Player.isMediaPlaying(): Boolean = playbackState == Player.STATE_READY && playWhenReady

/**
 * Removes one trailing suffix; for example, 42_NEWS gives 42, and any other id is returned
 * unchanged.
 */
fun MediaItem.idWithoutSuffix(): String {
    return when {
        mediaId.endsWith("_PODCAST") -> mediaId.removeSuffix("_PODCAST")
        mediaId.endsWith("_NEWS") -> mediaId.removeSuffix("_NEWS")
        else -> mediaId
    }
}
