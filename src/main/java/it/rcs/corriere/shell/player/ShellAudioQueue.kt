package it.rcs.corriere.shell.player

import it.rcs.corriere.core.audioplayer.api.AudioQueue

/**
 * Coda audio con indice di partenza e metadati di tracking.
 */
data class ShellAudioQueue(
    val queue: AudioQueue,
    val startIndex: Int,
    val tracking: QueueTrackingMaps = QueueTrackingMaps.EMPTY,
)
