/*
 * Fixed sizes and ratios for the opinions module layout, mixing theme Spacing tokens with
 * hard-coded dp values for rows, dividers and the cartoon card.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.Spacing

object OpinionsModuleDefaults {

    val ContainerVerticalPadding = Spacing.xl
    val ContainerGap = Spacing.xxl
    val RowHorizontalPadding = 14.dp
    val DividerThickness = 1.dp

    val CartoonCornerRadius = 8.dp
    val CartoonImageCornerRadius = 6.dp
    val CartoonPaddingTop = 6.dp
    val CartoonPaddingBottom = Spacing.xl
    val CartoonPaddingHorizontal = 6.dp

    const val CARTOON_ASPECT_RATIO = 0.97095436f

    /**
     * An opacity fraction from 0 to 1, not a dp size.
     */
    const val CARTOON_BG_ALPHA = 0.75f
}
