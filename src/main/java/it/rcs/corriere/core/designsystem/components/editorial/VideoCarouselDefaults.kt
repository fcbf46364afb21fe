/*
 * Layout and typography constants for a video carousel card: row padding, card width bounds,
 * poster ratio and shape, label slot size, letter spacing and header divider spacing.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Costanti di layout / tipografia per il carosello video.
 * Aspect ratio del poster `16/9`, non `9/16` dei Reels.
 */
public object VideoCarouselDefaults {
    public val RowHorizontalPadding: Dp = Spacing.md
    public const val CardWidthFraction: Float = 0.637333333f
    /**
     * `CardMinWidth` (200dp) and `CardMaxWidth` (320dp) set the allowed card width range.
     */
    public val CardMinWidth: Dp = 200.dp
    public val CardMaxWidth: Dp = 320.dp
    /**
     * The ratio is width over height, about 1.78. A poster at the 320dp maximum width is 180dp
     * tall.
     */
    public const val PosterAspectRatio: Float = 16f / 9f

    public val PosterShape = RoundedCornerShape(Spacing.xl)

    public val LabelSlotMarginBottom: Dp = 2.dp
    public val LabelSlotHeight: Dp = 34.dp
    public val CardHeight: Dp = 278.dp
    /**
     * Letter spacing is in em, so it scales with font size. At 16sp, 0.03em adds about 0.48sp per
     * character.
     */
    public val OcchielloLetterSpacing: TextUnit = 0.03.em
    public val TitleLetterSpacing: TextUnit = 0.02.em

    public val HeaderDividerMarginTop: Dp = 14.dp
    public val HeaderDividerMarginBottom: Dp = 14.dp
    public val HeaderDividerHorizontalPadding: Dp = 14.dp
}
