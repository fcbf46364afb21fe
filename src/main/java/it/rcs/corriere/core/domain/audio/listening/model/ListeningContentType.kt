package it.rcs.corriere.core.domain.audio.listening.model

/**
 * Content type of a listening-progress entry. It is sent to the server as the enum constant name.
 */
enum class ListeningContentType {
    PODCAST,
    PODCAST_RECURRING,
    AUDIO_NEWS;

    companion object {
        /**
         * Resolves the server's type string by constant name (trimmed, case-insensitive); null,
         * blank or unknown values fall back to [PODCAST].
         */
        fun fromWire(value: String?): ListeningContentType {
            val key = value?.trim().orEmpty()
            return entries.firstOrNull { it.name.equals(key, ignoreCase = true) } ?: PODCAST
        }
    }
}
