package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Token dimensionali per la [PlayPillButton].
 *
 * La variante Bordered mantiene lo stesso bg e fg della Solid, con un
 * outline, padding asimmetrico e un cerchio attorno al glyph.
 */
object PlayPillButtonDefaults {
    /**
     * Fixed height of the Solid pill; the Bordered Surface variant uses SurfaceBorderedHeight
     * instead.
     */
    val Height = 32.dp
    /**
     * Applies to Solid only; Bordered uses the start, end and vertical paddings below.
     */
    val HorizontalPadding = Spacing.sm          // variante Solid
    val IconSize = 16.dp                        // glyph play Solid
    /**
     * Black at 70% alpha, so content behind the pill shows through; Bordered keeps this same
     * background.
     */
    val Background = Color.Black.copy(alpha = 0.7f)
    val Foreground = Color.White

    // ── Variante Bordered (`BadgeStyle.Bordered`) ──────────────────────
    /** Spessore outline del wrapper Bordered (2dp). */
    val BorderedBorderWidth = 2.dp
    /** Diametro cerchio dentro la pill Bordered (24dp). */
    val GlyphCircleSize = 24.dp
    /** Padding interno cerchio. */
    val GlyphCirclePadding = Spacing.xs
    /** Dimensione glyph interno (24dp). */
    val GlyphIconSize = 24.dp
    /** Padding asimmetrico Bordered: start / end / verticale. */
    val BorderedStartPadding = Spacing.xs
    val BorderedEndPadding = Spacing.base
    val BorderedVerticalPadding = Spacing.xs

    // ── Variante Bordered Surface ─────────────────────────────────────
    /** Altezza della variante surface (48dp). */
    val SurfaceBorderedHeight = 48.dp
    /** Cerchio più grande (32dp). */
    val SurfaceBorderedGlyphCircleSize = 32.dp
    /** Glyph play (24dp). */
    val SurfaceBorderedGlyphIconSize = 24.dp
}
