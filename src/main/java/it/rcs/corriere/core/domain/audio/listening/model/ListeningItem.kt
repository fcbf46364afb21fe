/*
 * Immutable record tying an item id, content type and timestamp to its metadata.
 */
package it.rcs.corriere.core.domain.audio.listening.model

import java.time.Instant

data class ListeningItem(
    val id: String,
    val type: ListeningContentType,
    val date: Instant,
    val metadata: ListeningMetadata
)
