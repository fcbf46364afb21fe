package it.rcs.corriere.core.designsystem.theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.dp

// =============================================================================
// Figma-driven spacing — 4 dp grid.
// =============================================================================

@Stable
object FigmaSpacing {

    /** 0 — structural zero: explicit no-space. */
    val none = 0.dp

    /** 4 dp. */
    val xs = 4.dp

    /** 8 dp (grid unit). */
    val base = 8.dp

    /** 12 dp. */
    val sm = 12.dp

    /** 16 dp. */
    val md = 16.dp

    /** 20 dp. */
    val lg = 20.dp

    /** 24 dp. */
    val xl = 24.dp

    /** 32 dp. */
    val xxl = 32.dp
}
