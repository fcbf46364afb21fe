/*
 * Default 60 dp by 2 dp size for CorriereAccentRule.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object CorriereAccentRuleDefaults {
    val Width: Dp = 60.dp
    val Thickness: Dp = 2.dp
}
