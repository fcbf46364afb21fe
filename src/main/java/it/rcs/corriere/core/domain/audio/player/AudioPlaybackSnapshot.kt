package it.rcs.corriere.core.domain.audio.player

/**
 * State of the currently loaded item in the shared player.
 *
 * [isLoaded] uses [itemId] first, then [mediaUrl] (same stream, different id).
 * Paused is still "loaded".
 */
data class AudioPlaybackSnapshot(
    val currentItemId: String?,
    val isPlaying: Boolean,
    val currentMediaUrl: String? = null,
) {
    fun isLoaded(itemId: String, mediaUrl: String?): Boolean {
        // With nothing loaded the answer is false, even when the URLs would match.
        val loadedId = currentItemId ?: return false
        return isSameAudioContent(loadedId, currentMediaUrl, itemId, mediaUrl)
    }

    companion object {
        val IDLE = AudioPlaybackSnapshot(currentItemId = null, isPlaying = false)
    }
}

fun isSameAudioContent(
    referenceId: String,
    referenceMediaUrl: String?,
    itemId: String,
    mediaUrl: String?,
): Boolean {
    if (referenceId == itemId) return true
    // Without this, two items that both lack a stream URL would count as the same content.
    if (mediaUrl.isNullOrBlank()) return false
    return referenceMediaUrl == mediaUrl
}
