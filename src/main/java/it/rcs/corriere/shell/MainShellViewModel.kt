package it.rcs.corriere.shell

import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig

// ---------------------------------------------------------------------------
// Extensions
// ---------------------------------------------------------------------------

val MainTab.isHome get() = type == "home" || id == "home"
val MainTab.isAudio get() = type == "audio"
val MainTab.isGames get() = type == "games"

// ---------------------------------------------------------------------------
// Private mapping helpers
// ---------------------------------------------------------------------------

private fun mapTabs(structure: StructureConfig?): List<MainTab> =
    structure?.elements
        ?.filter { !it.isHidden }
        ?.mapNotNull { element ->
            val id = element.id ?: return@mapNotNull null
            // Elements lacking an id or name are dropped, so tab indices can differ from element
            // positions.
            val name = element.name ?: return@mapNotNull null
            MainTab(
                id = id,
                type = element.type,
                name = name,
                icon = element.icon,
                url = element.url,
            )
        }
        ?: emptyList()

/** Index of the tab with `defaultSelected=true` among visible elements; fallback = 0. */
private fun findDefaultSelectedIndex(tabs: List<MainTab>, structure: StructureConfig?): Int {
    // Hidden elements are skipped exactly as in mapTabs.
    val defaultElement = structure?.elements
        ?.filter { !it.isHidden }
        ?.firstOrNull { it.defaultSelected == true }
        ?: return 0
    // Falls back to 0 when mapTabs dropped the default element, because indexOfFirst then returns
    // -1.
    return tabs.indexOfFirst { it.id == defaultElement.id }.takeIf { it >= 0 } ?: 0
}
