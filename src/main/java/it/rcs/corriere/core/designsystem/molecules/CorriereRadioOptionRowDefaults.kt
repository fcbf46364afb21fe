package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Defaults del componente [CorriereRadioOptionRow]: scala di padding e spaziature.
 */
object CorriereRadioOptionRowDefaults {

    /** Padding orizzontale attorno al contenuto. */
    val HorizontalPadding: Dp = Spacing.md

    /** Padding verticale attorno al contenuto. */
    val VerticalPadding: Dp = Spacing.lg

    /** Spazio verticale fra titolo e descrizione. */
    val TitleToDescriptionSpacing: Dp = Spacing.base

    /** Spazio orizzontale fra testo e cerchio radio. */
    val LabelToIndicatorSpacing: Dp = Spacing.md

    /** Touch target minimo. */
    val MinTouchTarget: Dp = 48.dp
}
