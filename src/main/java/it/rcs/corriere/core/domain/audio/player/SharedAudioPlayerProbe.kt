package it.rcs.corriere.core.domain.audio.player

/**
 * Synchronous read of the shared audio player state.
 */
interface SharedAudioPlayerProbe {
    fun loadedItemId(): String?

    companion object {
        // Null-object probe: always reports that no item is loaded.
        val NONE = object : SharedAudioPlayerProbe {
            override fun loadedItemId(): String? = null
        }
    }
}
