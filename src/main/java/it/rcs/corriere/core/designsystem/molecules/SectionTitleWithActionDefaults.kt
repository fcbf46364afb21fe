/*
 * Icon sizes for a section title row: 16 dp for the icon and 24 dp for the action icon.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.ui.unit.dp

object SectionTitleWithActionDefaults {
    val IconSize = 16.dp
    val ActionIconSize = 24.dp
}
