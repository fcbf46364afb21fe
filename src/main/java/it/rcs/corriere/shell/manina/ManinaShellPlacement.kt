package it.rcs.corriere.shell.manina

import it.rcs.corriere.core.piano.screen.PianoScreenKey
import it.rcs.corriere.shell.MainTab
import it.rcs.corriere.shell.isGames
import it.rcs.corriere.shell.isHome

/**
 * Calcolo della posizione relativa della manina rispetto alla bottom bar.
 * La manina sta sopra la barra, tranne quando la tab corrente è Giochi e la
 * barra è nascosta.
 */
object ManinaShellPlacement {

    fun isAnchoredAboveBottomBar(
        activeTab: MainTab?,
        isBottomBarHidden: Boolean,
    ): Boolean = when {
        activeTab == null -> true
        // Only Games with a hidden bar drops the anchor. A null tab stays above the bar.
        activeTab.isGames -> !isBottomBarHidden
        else -> true // le altre tab stanno sempre sopra la bar
    }

    /**
     * Decide se il template manina va disegnato per la coppia (tab, screenId):
     *  - Home (tab) + screenId `"home"` → manina visibile.
     *  - Giochi (tab) + screenId `"giochi"` → manina visibile.
     *  - Altrimenti: nessuna manina.
     */
    fun isDrawnOn(
        activeTab: MainTab?,
        templateScreenKey: PianoScreenKey?,
    ): Boolean {
        // Only Shell keys that carry a screenId can draw. Any other key returns false.
        val shell = templateScreenKey as? PianoScreenKey.Shell ?: return false
        val screenId = shell.screenId ?: return false
        return when {
            // The tab and screenId must match. A tab that is neither Home nor Games never draws.
            activeTab != null && activeTab.isHome -> screenId == "home"
            activeTab != null && activeTab.isGames -> screenId == "giochi"
            else -> false
        }
    }
}
