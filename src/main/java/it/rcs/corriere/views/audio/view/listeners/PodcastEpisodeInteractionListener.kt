package it.rcs.corriere.views.audio.view.listeners

import it.rcs.corriere.views.audio.model.PodcastEpisode

/**
 * Listener di interazione con il podcastEpisode
 */
interface PodcastEpisodeInteractionListener {
    /**
     * Utente ha scelto una puntata
     *
     * @param episode item di tipo podcastEpisode da riprodurre
     */
    fun onEpisodeClick(episode: PodcastEpisode)

    /**
     * Utente vuole salvare un episodio del podcast
     *
     * @param episode item di tipo podcastEpisode da salvare
     */
    fun onEpisodeSaveToggle(episode: PodcastEpisode)

    /**
     * Utente desidere condividere un podcast (dati estratti dall'episodio)
     *
     * @param episode item di tipo podcastEpisode da condividere
     */
    fun onEpisodeShare(episode: PodcastEpisode)

    /**
     * Utente desidera caricare altri episodi
     *
     */
    fun onLoadMoreEpisodes()

    /**
     * L'utente ha cliccato il pulsante di sottoscrizione
     */
    fun onUserSubscribeClicked()
}
