package it.rcs.corriere.verticalvideo

import it.rcs.corriere.verticalvideo.landing.LandingSource

/**
 * Eventi della schermata dei video verticali.
 */
sealed interface VerticalVideoEvent {

    /**
     * Inizializza la sessione con la playlist, l'indice di partenza e la sorgente.
     */
    data class Initialize(
        val playlistId: String,
        val startIndex: Int,
        val source: LandingSource,
    ) : VerticalVideoEvent

    /**
     * Il video attivo è cambiato.
     */
    data class ActiveVideoChanged(
        val videoId: String,
    ) : VerticalVideoEvent

    /**
     * Sezione abbandonata.
     */
    data object SectionLeft : VerticalVideoEvent

    /**
     * L'utente ha toccato il back-arrow.
     */
    data object BackClicked : VerticalVideoEvent

    /**
     * CTA cliccata nell'overlay title.
     */
    data class CtaClicked(
        val url: String?,
        val contentUrl: String?,
    ) : VerticalVideoEvent

    /**
     * Una pagina della playlist è stata mappata: sequenza di [orderedVideoIds]
     * più le mappe laterali indicizzate per video id.
     */
    data class PlaylistPageMapped(
        val orderedVideoIds: List<String>,
        val titlesById: Map<String, String> = emptyMap(),
        val providersById: Map<String, String> = emptyMap(),
        val feedsById: Map<String, String> = emptyMap(),
    ) : VerticalVideoEvent

    /**
     * Video terminato.
     *
     * @param videoId id del video terminato.
     */
    data class VideoEnded(
        val videoId: String,
    ) : VerticalVideoEvent

    /**
     * Avanzamento del playback.
     *
     * @param positionMs posizione corrente del playback in millisecondi.
     * @param videoId id del video tracciato.
     * @param durationMs durata totale del video in millisecondi.
     */
    data class PlaybackProgress(
        val positionMs: Long,
        val videoId: String = "",
        val durationMs: Long = 0L,
    ) : VerticalVideoEvent
}
