package it.rcs.corriere.core.designsystem.components.popup

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Geometria del callout.
 */
object CorriereCalloutDefaults {
    /** Raggio angolare del corpo callout. */
    val cornerRadius: Dp = 24.dp

    /** Larghezza della base a triangolo alla giunzione della coda/corpo. */
    val tailBaseWidth: Dp = 20.dp

    /** Altezza della coda triangolare puntante alla sorgente. */
    val tailHeight: Dp = 10.dp

    /** Raggio angolare della punta della coda. */
    val tailTipRadius: Dp = 3.dp

    /** Gap tra l'ancora sorgente e la punta della coda. */
    val verticalGap: Dp = Spacing.base

    /** Margine minimo tra i bordi del callout e quelli dello schermo. */
    val horizontalScreenMargin: Dp = Spacing.xs

    /** Elevazione ombra dietro il corpo callout. */
    val shadowElevation: Dp = 4.dp

    /** Padding orizzontale interno predefinito per i contenuti callout. */
    val contentPaddingHorizontal: Dp = Spacing.lg

    /** Padding verticale interno predefinito per i contenuti callout. */
    val contentPaddingVertical: Dp = Spacing.md

    /** Padding insets predefinito per i contenuti interni callout. */
    val contentPadding: PaddingValues = PaddingValues(
        horizontal = contentPaddingHorizontal,
        vertical = contentPaddingVertical
    )
}
