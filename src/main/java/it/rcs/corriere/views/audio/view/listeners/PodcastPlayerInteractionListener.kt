package it.rcs.corriere.views.audio.view.listeners

import it.rcs.corriere.views.audio.model.PodcastStreamingData
import it.rcs.corriere.views.audio.model.player.media.PodcastMediaPlayerItem

/**
 * Callbacks from the audio player controls. onProgressChanged also receives programmatic updates,
 * which it tells apart by fromUser being false. onChangeEpisodeClick carries both neighbour URLs,
 * and forward picks between them. isAvailable is a nullable Boolean, so it may arrive as null as
 * well as false. onPlayToggleClick requires podcastId and mediaPlayerItem, while streamingData may
 * be null.
 */
interface PodcastPlayerInteractionListener {

    /**
     * Eseguito al click sull'icona per la riproduzione audio
     *
     * @param streamingData informazioni di streaming di un podcast da riprodurre, false ad indicare di eseguire la pausa
     * @param mediaPlayerItem podcast corrente da mettere in pausa, false ad indicare di riprendere la riproduzione
     * @param podcastId id podcast per statistiche
     * @param title della puntata
     * @param notificationId id della notifica del podcast
     */
    fun onPlayToggleClick(streamingData: PodcastStreamingData?, mediaPlayerItem: PodcastMediaPlayerItem, podcastId: String, title: String?, notificationId: String?)

    /**
     * Utente muove il seek del player
     * @param progress posizione in percentuale a cui muovere il player
     * @param fromUser True se l'utente ha selezionato il valore; false se il cambio è programmatico
     */
    fun onProgressChanged(progress: Int, fromUser: Boolean)

    /**
     * Eseguito al click delle trasccrizioni
     *
     * @param title titolo del podcast
     * @param author nome dell'autore del podcast
     * @param transcription testo delle trasccrizioni
     */
    fun onTranscriptionClick(title: String, author: String, transcription: String)

    /**
     * L'utente clicca su avanti o indietro per andare a SkipTime secondi richiesti
     * @param forward True se i secondi in avanti
     */
    fun onSkipSecondsClick(forward: Boolean)

    /**
     * Cliccato il bottone per la navigazione tra podcast
     * @param isAvailable disponibilità del podcast verso cui navigare
     * @param nextPodcastJsonUrl json del podcast successivo
     * @param previousPodcastJsonUrl json del podcast precedente
     * @param forward True se si va al podcast successivo
     */
    fun onChangeEpisodeClick(isAvailable: Boolean?, nextPodcastJsonUrl: String?, previousPodcastJsonUrl: String?, forward: Boolean)
}
