package it.rcs.corriere.settings.textsize

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Layout dimensions for the text-size settings screen. Spacing values derive
 * from [Spacing].
 */
internal object TextSizeSettingsDimens {
    /**
     * Every value here except previewCardContentSpacing comes from Spacing and follows changes to
     * that scale; previewCardContentSpacing is a fixed 10.dp.
     */
    val bodyHorizontalPadding: Dp = Spacing.md

    val bodyVerticalPadding: Dp = Spacing.xxl

    val bodyBlockSpacing: Dp = Spacing.xxl

    /** Border width of the preview card. */
    val borderWidth: Dp = Spacing.dot

    /** Corner radius of the option list. */
    val optionListCornerRadius: Dp = Spacing.sm

    val previewHeaderSpacing: Dp = Spacing.md

    /** Corner radius of the preview card. */
    val previewCardCornerRadius: Dp = Spacing.xl

    /** Inner padding of the preview card. */
    val previewCardPadding: Dp = Spacing.md

    /** Spacing between the two preview texts inside the card. */
    val previewCardContentSpacing: Dp = 10.dp
}
