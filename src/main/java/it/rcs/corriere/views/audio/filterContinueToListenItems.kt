/*
 * Turns stored content and progress pairs into playable media items for the resume list. Pairs
 * with no recorded playback time are dropped, and so is the item matching the player's current
 * item (suffix stripped) while that item plays.
 */
package it.rcs.corriere.views.audio

import androidx.media3.common.MediaItem
import it.rcs.corriere.views.audio.data.local.entity.Contents
import it.rcs.corriere.views.audio.data.local.entity.ContinueToListen
import it.rcs.corriere.views.audio.utils.idWithoutSuffix
import it.rcs.corriere.views.audio.utils.isMediaPlaying

fun filterContinueToListenItems(
    results: List<Pair<Contents, ContinueToListen>>,
    callback: AutoSessionCallback,
): List<MediaItem> {
    // A playbackTime of 0 or less yields null, which mapNotNull drops before any item is built; a
    // current item that is paused stays in the list.
    val items = results.mapNotNull { (content, continueToListen) ->
        // Verifica che playbackTime sia maggiore di 0
        if (continueToListen.playbackTime > 0) {
            buildPlayableItemFromContinueToListenModel(content, continueToListen)
        } else {
            null
        }
    }.filter { item ->
        // Esclude l'elemento attualmente in riproduzione
        !(item.mediaId == callback.player.currentMediaItem?.idWithoutSuffix() &&
                callback.player.isMediaPlaying())
    }

    return items
}
