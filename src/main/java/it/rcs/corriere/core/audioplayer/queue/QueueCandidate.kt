package it.rcs.corriere.core.audioplayer.queue

import it.rcs.corriere.core.audioplayer.api.AudioQueueItem

/**
 * Un [AudioQueueItem] accompagnato dall'URL del suo sorgente JSON. [jsonUrl] puo' essere `null`.
 */
data class QueueCandidate(
    val item: AudioQueueItem,
    val jsonUrl: String?,
)
