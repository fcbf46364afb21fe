package it.rcs.corriere.views.audio.view.listeners

/**
 * The single callback fired by the series header play control.
 */
interface SerieHeaderInteractionListener {
    /**
     * L'utente ha interagito con l'header esprimendo la volonta di riprodurre
     */
    fun onSerieHeaderPlayClick()
}
