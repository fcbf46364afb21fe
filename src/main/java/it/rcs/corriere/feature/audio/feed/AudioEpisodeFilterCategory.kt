package it.rcs.corriere.feature.audio.feed

/**
 * Categoria di filtro degli episodi audio.
 */
enum class AudioEpisodeFilterCategory {
    /** Filtri di stato riproduzione. */
    PlaybackStatus,

    /** Ordinamento. */
    Sort
}
