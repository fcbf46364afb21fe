package it.rcs.corriere.feature.home.customizetabs.preview

import it.rcs.corriere.feature.home.customizetabs.model.TabCategory

/**
 * Default preview data for the customize-tabs editor: the chosen tabs row plus a
 * list of suggested categories.
 */
internal object CustomizeTabsPreviewPayload {

    /** The single chosen tabs row, in display order. */
    val initialChosen: List<TabCategory> = listOf(
        TabCategory(id = "politica", name = "Politica"),
        TabCategory(id = "esteri", name = "Esteri"),
        TabCategory(id = "sport", name = "Sport"),
        TabCategory(id = "economia", name = "Economia"),
        TabCategory(id = "cultura", name = "Cultura"),
        TabCategory(id = "tecnologia", name = "Tecnologia"),
    )

    /** The suggested categories offered to add into the row. */
    val initialSuggested: List<TabCategory> = listOf(
        TabCategory(id = "cook", name = "Cook"),
        TabCategory(id = "spettacoli", name = "Spettacoli"),
        TabCategory(id = "moda", name = "Moda"),
        TabCategory(id = "attualita", name = "Attualità"),
        TabCategory(id = "motori", name = "Motori"),
        TabCategory(id = "scienza", name = "Scienza"),
        TabCategory(id = "viaggi", name = "Viaggi"),
        TabCategory(id = "cronaca", name = "Cronaca"),
        TabCategory(id = "lavoro", name = "Lavoro"),
        TabCategory(id = "scuola", name = "Scuola"),
        TabCategory(id = "salute", name = "Salute"),
        TabCategory(id = "meteo", name = "Meteo"),
    )
}
