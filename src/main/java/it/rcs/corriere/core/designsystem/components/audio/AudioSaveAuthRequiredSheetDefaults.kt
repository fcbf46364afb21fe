/*
 * Groups padding, gap and button-height values for the sheet; most come from the shared Spacing
 * scale, while SectionsGap and PrimaryButtonHeight are fixed at 40dp.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Dimension defaults for the auth-required save sheet.
 */
object AudioSaveAuthRequiredSheetDefaults {
    val HorizontalPadding: Dp = Spacing.xl
    val BottomPadding: Dp = Spacing.xl
    val SectionsGap: Dp = 40.dp
    val TitleSubtitleGap: Dp = Spacing.xs
    val ButtonsGap: Dp = Spacing.base
    val PrimaryButtonHeight: Dp = 40.dp
}
