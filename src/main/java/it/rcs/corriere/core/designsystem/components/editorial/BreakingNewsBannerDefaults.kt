/*
 * Sizes, gaps and timing for the breaking news banner. Most spacing comes from Spacing tokens,
 * with a few fixed dp values.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.Spacing

internal object BreakingNewsBannerDefaults {
    val CornerRadius = Spacing.xl
    val ContentPadding = Spacing.xl
    val VerticalGap = Spacing.xl
    val HeaderGap = 5.dp
    val DotSize = 8.dp
    /**
     * A negative value: a 2 dp nudge in the direction opposite to a positive offset.
     */
    val DotVerticalNudge = (-2).dp
    val CloseButtonMarginTop = Spacing.base
    val CloseButtonMarginEnd = Spacing.base
    val CloseButtonSize = 32.dp
    val CloseIconSize = 12.dp
    val ShadowElevation = 4.dp

    const val DotPulseDurationMs = 800
}
