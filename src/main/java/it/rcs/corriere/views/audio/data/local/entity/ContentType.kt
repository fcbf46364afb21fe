package it.rcs.corriere.views.audio.data.local.entity

/**
 * The kind of a stored audio content. It is stored by its name, and [fromString] reads it back.
 */
enum class ContentType {
    PODCAST,
    PODCAST_RECURRING,
    AUDIO_NEWS;

    companion object {
        /** The type named [value] (case ignored); an unknown name is read as [PODCAST]. */
        fun fromString(value: String): ContentType =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: PODCAST
    }
}
