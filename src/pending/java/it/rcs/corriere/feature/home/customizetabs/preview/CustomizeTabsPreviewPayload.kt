package it.rcs.corriere.feature.home.customizetabs.preview

import it.rcs.corriere.feature.home.customizetabs.model.TabCategory

/**
 * Default preview data for the customize-tabs editor: the chosen tabs row plus a
 * list of suggested categories.
 */
internal object CustomizeTabsPreviewPayload {

    /** The single chosen tabs row, in display order. */
    val initialChosen: List<TabCategory> = listOf(
        TabCategory(id = "politica", label = "Politica"),
        TabCategory(id = "esteri", label = "Esteri"),
        TabCategory(id = "sport", label = "Sport"),
        TabCategory(id = "economia", label = "Economia"),
        TabCategory(id = "cultura", label = "Cultura"),
        TabCategory(id = "tecnologia", label = "Tecnologia"),
    )

    /** The suggested categories offered to add into the row. */
    val initialSuggested: List<TabCategory> = listOf(
        TabCategory(id = "cook", label = "Cook"),
        TabCategory(id = "spettacoli", label = "Spettacoli"),
        TabCategory(id = "moda", label = "Moda"),
        TabCategory(id = "attualita", label = "Attualità"),
        TabCategory(id = "motori", label = "Motori"),
        TabCategory(id = "scienza", label = "Scienza"),
        TabCategory(id = "viaggi", label = "Viaggi"),
        TabCategory(id = "cronaca", label = "Cronaca"),
        TabCategory(id = "lavoro", label = "Lavoro"),
        TabCategory(id = "scuola", label = "Scuola"),
        TabCategory(id = "salute", label = "Salute"),
        TabCategory(id = "meteo", label = "Meteo"),
    )
}
