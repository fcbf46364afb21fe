package it.rcs.corriere.core.designsystem.molecules

/** Tag stabili per i nodi della SearchBar. */
public object CorriereSearchBarTestTags {
    /** Lente/icona di sinistra. */
    const val Icon = "corriere_search_bar_icon"

    /** Segnaposto. */
    const val Placeholder = "corriere_search_bar_placeholder"

    /** Campo di testo. */
    const val Field = "corriere_search_bar_field"

    /** Pulsante "cancella query". */
    const val ClearButton = "corriere_search_bar_clear_button"
}
