/*
 * Groups six string-keyed maps of audio tracking metadata and merges two such groups map by map,
 * with the newer group winning on shared keys.
 */
package it.rcs.corriere.shell.player

import it.rcs.corriere.core.domain.tracking.audio.AudioContentKind

/**
 * Metadati di tracking associati a una coda audio.
 */
data class QueueTrackingMaps(
    val shareUrls: Map<String, String> = emptyMap(),
    val webUrls: Map<String, String> = emptyMap(),
    val publicationDates: Map<String, String> = emptyMap(),
    val signatures: Map<String, String> = emptyMap(),
    val contentKinds: Map<String, AudioContentKind> = emptyMap(),
    val podcastSeries: Map<String, String> = emptyMap(),
) {
    /**
     * Map plus keeps all keys, and on a clash the value from newer wins, so {a=1} merged with
     * {a=2, b=3} gives {a=2, b=3}.
     */
    infix fun mergedWith(newer: QueueTrackingMaps): QueueTrackingMaps =
        QueueTrackingMaps(
            shareUrls = shareUrls + newer.shareUrls,
            webUrls = webUrls + newer.webUrls,
            publicationDates = publicationDates + newer.publicationDates,
            signatures = signatures + newer.signatures,
            contentKinds = contentKinds + newer.contentKinds,
            podcastSeries = podcastSeries + newer.podcastSeries,
        )

    companion object {
        // Every map is empty, so merging with it in either order gives a result equal to the other
        // side.
        val EMPTY = QueueTrackingMaps()
    }
}
