package it.rcs.corriere.views.audio.view.listeners

import it.rcs.corriere.views.audio.model.ui.AudioSavedContentUIModel

/**
 * Listener di interazione quando si ha a che fare con un podcast in modalità list
 *
 */
interface SavedContentsListener {

    /**
     * Utente ha scelto una puntata di un podcast
     *
     * @param episode item dell'episodio da riprodurre
     */
    fun onEpisodeClick(episode: AudioSavedContentUIModel)

    /**
     * Utente vuole salvare un episodio del podcast
     *
     * @param episode item di tipo [AudioSavedContentUIModel] da salvare
     */
    fun onEpisodeSaveToggle(episode: AudioSavedContentUIModel)

    /**
     * Utente desidere condividere un podcast (dati estratti dall'episodio)
     *
     * @param episode item di tipo [AudioSavedContentUIModel] da condividere
     */
    fun onEpisodeShare(episode: AudioSavedContentUIModel)
}
