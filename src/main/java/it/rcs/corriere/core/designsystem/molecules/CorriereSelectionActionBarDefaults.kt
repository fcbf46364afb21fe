package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.buttonLabel

/**
 * Misure della barra: il padding base di barra, i gruppi spaziati da [Spacing.lg] e l'area
 * di tocco minima [MinTouchTarget] (48dp). Tipografia di etichetta da `buttonLabel` con
 * letter-spacing [LabelLetterSpacing] (0.01em).
 */
public object CorriereSelectionActionBarDefaults {
    /** Padding orizzontale della barra, in linea con [Spacing.md]. */
    val HorizontalPadding: Dp = Spacing.md

    /** Padding verticale della barra. */
    val VerticalPadding: Dp = Spacing.base

    /** Gap tra i gruppi della barra. */
    val GroupSpacing: Dp = Spacing.lg

    /** Gap tra casella di selezione e etichetta testuale. */
    val CheckboxLabelSpacing: Dp = Spacing.base

    /** Dimensione minima dell'area di tocco (48dp). */
    val MinTouchTarget: Dp = 48.dp

    /** Letter-spacing dell'etichetta (0.01em). */
    val LabelLetterSpacing: TextUnit = 0.01.em

    /** Padding interno del cestino. */
    val DeleteContentPadding: PaddingValues =
        PaddingValues(horizontal = Spacing.md, vertical = Spacing.base)

    /** Stile del testo etichetta: `buttonLabel` col letter-spacing [LabelLetterSpacing]. */
    @Composable
    fun labelStyle(): TextStyle =
        MaterialTheme.typography.buttonLabel.copy(letterSpacing = LabelLetterSpacing)
}
