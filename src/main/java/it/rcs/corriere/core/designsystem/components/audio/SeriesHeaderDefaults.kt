package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.atoms.ActionIconButtonDefaults
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Default values for [SeriesHeader].
 */
object SeriesHeaderDefaults {
    /**
     * Size of the cover artwork.
     */
    val CoverSize: Dp = 160.dp

    /**
     * Corner radius of the artwork.
     */
    val CoverCornerRadius: Dp = 24.dp

    /**
     * Blur radius applied to the background overlay.
     */
    val CoverBlurRadius: Dp = 20.dp

    /**
     * Alpha of the blurred background overlay.
     */
    const val CoverBlurAlpha: Float = 0.4f

    /**
     * Maximum title lines.
     */
    const val TitleMaxLines: Int = 3

    /**
     * Maximum collapsed description lines.
     */
    const val DescriptionMaxLines: Int = 5

    /**
     * Horizontal padding applied on both sides of the center column:
     * `ActionIconButtonDefaults.Size + Spacing.Base`.
     */
    val CenterContentSidePadding: Dp = ActionIconButtonDefaults.Size + Spacing.base
}
