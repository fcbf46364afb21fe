package it.rcs.corriere.views.audio.view.listeners

import it.rcs.corriere.views.audio.model.PodcastEpisode

/**
 * Interazione con il lettore dei layout della Serie e Puntata
 *
 */
interface SerieEpisodePlayerInteractionListener {

    /**
     * Eseguito al click sull'icona per la riproduzione audio
     *
     * @param episode episodio da riprodurre o mettere in pausa
     * @param podcastId id del podcast
     * @param isPauseAllowed riproduzione in corso, in pausa, o primo avvio da avviare
     * @param notificationId id della notifica del podcast
     */
    fun onEpisodePlayToggleClick(episode: PodcastEpisode, podcastId: String, isPauseAllowed: Boolean, notificationId: String?)

    /**
     * Utente muove il seek del player
     * @param progress posizione in percentuale a cui muovere il player
     * @param fromUser True se l'utente ha selezionato il valore; false se il cambio è programmatico
     */
    fun onEpisodeProgressChanged(progress: Int, fromUser: Boolean)

    /**
     * L'utente clicca su avanti o indietro per andare a SkipTime secondi richiesti
     * @param forward True se i secondi in avanti
     */
    fun onEpisodeSkipSecondsClick(forward: Boolean)
}
