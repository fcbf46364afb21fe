package it.rcs.corriere.core.designsystem.components.popup

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Geometria/token per il corpo del feature-hint.
 */
object CorriereFeatureHintDefaults {
    /** Larghezza fissa per il corpo callout. */
    val width = 280.dp

    /** Padding interno callout. */
    val contentPadding: Dp = Spacing.lg

    /** Spaziatura tra il titolo e il corpo del paragrafo. */
    val titleToBodyGap: Dp = Spacing.base

    /** Dimensione hit-target accessibile del pulsante close. */
    val closeButtonTouchTarget: Dp = 48.dp

    /**
     * Padding a destra per la riga del titolo così il pulsante close non si sovrappone al titolo:
     * il touch-target del pulsante close meno [contentPadding].
     */
    val titleEndPadding: Dp = closeButtonTouchTarget - contentPadding
}
