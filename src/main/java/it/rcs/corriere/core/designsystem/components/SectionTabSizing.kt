package it.rcs.corriere.core.designsystem.components

import androidx.compose.ui.unit.dp

/**
 * Geometry of the section tabs:
 *  - Tab pill height is 36 dp.
 *  - The label keeps a 9-dp horizontal inset on each side.
 */
internal object SectionTabSizing {
    val tabHeight = 36.dp
    /**
     * Applied on both sides, so labels lose 18 dp of tab width.
     */
    val labelHorizontalInset = 9.dp
}
