/*
 * Fixed dimensions for laying out a section header, given in dp, plus a line height for hot
 * topics.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

object SectionHeaderDefaults {
    val AccentThickness: Dp = 4.dp
    val AccentCornerRadius: Dp = 4.dp
    val DividerThickness: Dp = 1.dp
    val LogoMaxHeight: Dp = 32.dp
    val HeaderArrowSize: Dp = 20.dp
    /**
     * This value is in em, so the hot-topic line height scales with the font size: 1.em equals the
     * text's own size.
     */
    val HotTopicLineHeight = 1.em
}
