package it.rcs.corriere.core.audioplayer.queue

import it.rcs.corriere.core.audioplayer.api.AudioQueue

/** Result of building a queue from a feed entry, with the resolved playback start index. */
public data class AudioQueueResult(
    val queue: AudioQueue,
    val startIndex: Int,
    /** `false` when a start hint was provided but matched no queue item. */
    val isStartFound: Boolean = true,
)
