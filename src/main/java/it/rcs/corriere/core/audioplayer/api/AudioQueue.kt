package it.rcs.corriere.core.audioplayer.api

/**
 * Ordered list of items passed to `AudioPlayerController.playQueue`.
 */
data class AudioQueue(
    val items: List<AudioQueueItem>,
) {
    /**
     * isEmpty and size are read from items on each access and are not stored.
     */
    val isEmpty: Boolean get() = items.isEmpty()
    val size: Int get() = items.size

    companion object {
        val EMPTY: AudioQueue = AudioQueue(items = emptyList())
    }
}
