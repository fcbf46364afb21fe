package it.rcs.corriere.feature.audio.feed

/**
 * Categoria di filtro degli episodi audio.
 */
internal enum class AudioEpisodeFilterCategory {
    /** Filtri di stato riproduzione. */
    PlaybackStatus,

    /** Ordinamento. */
    Sort
}
