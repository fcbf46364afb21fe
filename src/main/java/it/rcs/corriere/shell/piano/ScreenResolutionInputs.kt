package it.rcs.corriere.shell.piano

import it.rcs.corriere.core.domain.giochi.piano.GiochiPianoPage
import it.rcs.corriere.core.domain.piano.model.PianoPageContext
import it.rcs.corriere.navigation.AppDestination
import it.rcs.corriere.shell.MainTab
import it.rcs.corriere.shell.isGames

/** Input per la risoluzione dello screen attivo.
 *
 * @property destination Rotta primaria della shell.
 * @property activeTab Tab attivo, se la rotta primaria è un tab.
 * @property pageContext Contesto pagina letto dalla shell.
 * @property giochiPage Pagina Giochi, se disponibile.
 */
private data class ScreenResolutionInputs(
    val destination: AppDestination,
    val activeTab: MainTab?,
    val pageContext: PianoPageContext,
    val giochiPage: GiochiPianoPage?,
) {
    /**
     * La pagina giochi non deve sopravvivere a un'uscita dalla scheda Games.
     */
    fun withoutOffTabGiochiPage(): ScreenResolutionInputs =
        if (giochiPage != null && activeTab?.isGames != true) {
            // A null tab means the primary route is not a tab, and it also counts as off Games, so
            // the page is dropped.
            copy(giochiPage = null)
        } else {
            // With no page, or while on Games, the same instance is returned uncopied.
            this
        }
}
