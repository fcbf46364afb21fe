package it.rcs.corriere.core.audioplayer.controller

import androidx.media3.common.Player
import it.rcs.corriere.core.audioplayer.internal.CircularQueuePolicy

/**
 * Delegates to CircularQueuePolicy with both the item count and the player's own next-item answer.
 */
fun Player.hasCircularNext(): Boolean =
    CircularQueuePolicy.hasNext(mediaItemCount, hasNextMediaItem())
