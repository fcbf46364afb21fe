package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Token dimensionali di [CorriereSearchBar]: altezza [Height], padding orizzontale
 * [ContentPadding], spessore della cornice [BorderWidth] (via [Spacing.dot]), dimensione
 * dell'icona [IconSize] e area del pulsante clear [ClearButtonSize].
 */
public object CorriereSearchBarDefaults {
    /** Altezza del campo. */
    val Height: Dp = 48.dp

    /** Padding orizzontale del contenuto (icona, testo, clear): allineato a [Spacing.sm]. */
    val ContentPadding: PaddingValues = PaddingValues(horizontal = Spacing.sm)

    /** Spessore della cornice a pillola, via [Spacing.dot]. */
    val BorderWidth: Dp = Spacing.dot

    /** Percentuale di arrotondamento della superficie (`CornerSize(50%)`) → pillola. */
    const val CORNER_PERCENT = 50

    /** Dimensione dell'icona di sinistra. */
    val IconSize: Dp = 20.dp

    /** Area del pulsante clear. */
    val ClearButtonSize: Dp = 40.dp
}
