package it.rcs.corriere.core.designsystem.theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.dp

// =============================================================================
// Spacing — thin alias layer over FigmaSpacing + OtherSpacing.
// =============================================================================

@Stable
object Spacing {

    // ── Structural ────────────────────────────────────────────────────────────
    /** 0 — explicit no-space. */
    val none = FigmaSpacing.none

    /** 1 dp. */
    val dot = OtherSpacing.dot

    /** 2 dp. */
    val xxs = OtherSpacing.xxs

    // ── Scale (Figma) ─────────────────────────────────────────────────────────
    /** 4 dp. */
    val xs = FigmaSpacing.xs

    /** 8 dp. */
    val base = FigmaSpacing.base

    /** 12 dp. */
    val sm = FigmaSpacing.sm

    /** 16 dp. */
    val md = FigmaSpacing.md

    /** 20 dp. */
    val lg = FigmaSpacing.lg

    /** 24 dp. */
    val xl = FigmaSpacing.xl

    /** 32 dp. */
    val xxl = FigmaSpacing.xxl

    // ── Line-based separator heights ──────────────────────────────────────────
    val dividerThickness = OtherSpacing.dot
    /**
     * 2 dp accent versus 1 dp normal. Both come from OtherSpacing, so they change together with
     * dot and xxs.
     */
    val dividerThicknessAccent = OtherSpacing.xxs
    /** Top spacing of the compact card separator. */
    val compactCardSeparatorTop = 28.dp
}
