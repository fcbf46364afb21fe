package it.rcs.corriere.core.designsystem.molecules

/**
 * Configurazione dell'icona di cancellazione della [CorriereSearchBar]:
 * azione al click e content description fornita dallo schermo chiamante.
 */
public data class CorriereSearchBarClearAction(
    val onClick: () -> Unit,
    val contentDescription: String,
)
