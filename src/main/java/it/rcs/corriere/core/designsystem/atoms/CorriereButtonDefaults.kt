/*
 * Holds the fixed size and shape tokens for Corriere buttons.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.CorriereFullShape

object CorriereButtonDefaults {
    val Height: Dp = 48.dp
    /**
     * Reuses CorriereFullShape, the same shape that clips and borders CorriereActionIconButton.
     */
    val Shape: RoundedCornerShape = CorriereFullShape
    /**
     * The loading indicator size and its stroke width are two separate values.
     */
    val LoadingIndicatorSize: Dp = 20.dp
    val LoadingIndicatorStroke: Dp = 2.dp
}
