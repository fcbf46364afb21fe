package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Default dimensionali per l'indicatore di pagina.
 */
object PageDotsDefaults {

    /** Altezza del pallino inattivo (`Size`). */
    val Size: Dp = 8.dp

    /** Larghezza del pallino attivo (`SelectedWidth`) — pillola `20×8`. */
    val SelectedWidth: Dp = 20.dp

    /** Gap fra pallini consecutivi (`Spacing` = 4dp). */
    val Spacing: Dp = 4.dp
}
