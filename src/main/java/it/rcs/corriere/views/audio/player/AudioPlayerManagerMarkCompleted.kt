/*
 * Records the given media item as completed through the recently-listened use cases.
 */
package it.rcs.corriere.views.audio.player

import android.os.Bundle

import androidx.media3.common.MediaItem

import it.rcs.corriere.views.audio.data.local.entity.ContentType
import it.rcs.corriere.views.audio.getMetadataAndUriFromExtras
import it.rcs.corriere.views.audio.utils.idWithoutSuffix

suspend fun AudioPlayerManager.markCurrentAsCompleted(mediaItem: MediaItem, bundleExtra: Bundle) {
    recentlyListenedUseCases.markAsCompleted(
        contentId = mediaItem.idWithoutSuffix(),
        contentType = bundleExtra.getMetadataAndUriFromExtras()?.contentType ?: ContentType.PODCAST
    )
}
