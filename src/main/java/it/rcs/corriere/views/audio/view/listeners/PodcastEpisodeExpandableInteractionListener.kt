package it.rcs.corriere.views.audio.view.listeners

import it.rcs.corriere.views.audio.model.PodcastEpisode
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Interface di interazione con l'utente per episodi di podcast in modalità list
 *
 */
interface PodcastEpisodeExpandableInteractionListener {

    /**
     * Utente click su riproduci l'episodio
     *
     * @param jsonUrl json terminante con jsonp della riga dell'episodio da riprodurre
     * @param expandableLayout layout del lettore audio da mostrare all'utente (espandendolo)
     * @param adapterPosition position dell'adapter per notificare l'aggiornamento della row
     * @param isRecoveringPlayer false se si stava riproducendo un altro episodio, true in caso di recupero del lettore per sessione interrotta precedentemente
     */
    fun onEpisodePlayerLayoutToggle(jsonUrl: String?, expandableLayout: ExpandableLayout?, adapterPosition: Int, isRecoveringPlayer: Boolean)

    /**
     * Utente ha scelto una puntata
     *
     * @param episode item di tipo podcastEpisode da riprodurre
     */
    fun onSerieEpisodeClick(episode: PodcastEpisode)
}
