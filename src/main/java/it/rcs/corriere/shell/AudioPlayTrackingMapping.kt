/*
 * Converts an audio feed tracking context into the player's LeafTrackingContext, copying its five
 * tracking fields unchanged by name.
 */
package it.rcs.corriere.shell

import it.rcs.corriere.feature.audio.feed.AudioPlayTrackingContext
import it.rcs.corriere.shell.player.LeafTrackingContext

internal fun AudioPlayTrackingContext.toLeafTrackingContext(): LeafTrackingContext =
    LeafTrackingContext(
        contentKind = contentKind,
        publicationDate = publicationDate,
        seriesTitle = seriesTitle,
        seriesId = seriesId,
        signature = signature,
    )
