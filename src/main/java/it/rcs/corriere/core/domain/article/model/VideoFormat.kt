package it.rcs.corriere.core.domain.article.model

/**
 * Orientation of an article video. Anything not marked as portrait plays as [Landscape].
 */
enum class VideoFormat {
    Landscape,
    Portrait;

    companion object {
        /** "portrait" or "vertical" (trimmed, case-insensitive) give [Portrait]; anything else [Landscape]. */
        fun fromWire(value: String?): VideoFormat =
            when (value?.trim()?.lowercase()) {
                "portrait", "vertical" -> Portrait
                else -> Landscape
            }
    }
}
