/*
 * Constant sizes, elevation and paddings in dp for the CTA snackbar. The message's vertical
 * padding and the horizontal padding come from Spacing tokens, not fixed numbers.
 */
package it.rcs.corriere.core.designsystem.components.feedback

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.Spacing

public object CorriereCtaSnackbarDefaults {
    public val MaxWidth: Dp = 333.dp

    public val MinHeight: Dp = 48.dp

    public val MessageVerticalPadding: Dp = Spacing.sm

    public val ShadowElevation: Dp = 8.dp

    public val CloseIconSize: Dp = 20.dp

    public val CloseButtonSize: Dp = 40.dp

    public val HorizontalPadding: Dp = Spacing.xl
}
