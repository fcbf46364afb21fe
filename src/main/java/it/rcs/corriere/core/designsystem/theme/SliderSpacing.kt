package it.rcs.corriere.core.designsystem.theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.dp

/**
 * arrowGap, sliderFooterGap and chevronPillCorner alias other values. Changing dotGap,
 * FigmaSpacing.sm or FigmaSpacing.base moves them too.
 */
@Stable
object SliderSpacing {

    /** Dot diameter. */
    val dotSize = 8.dp

    /** Gap between dots. */
    val dotGap = 6.dp

    /** Same value as [dotGap]. */
    val arrowGap = dotGap

    /** Gap of the slider footer. */
    val sliderFooterGap = FigmaSpacing.sm

    /** Arrow glyph width. */
    val arrowWidth = 5.dp

    /** Arrow glyph height. */
    val arrowHeight = 9.dp

    /** Edge shadow width. */
    val edgeShadowWidth = 40.dp

    // ── Compact chevron (orizontale) ──────────────────────────────────────────

    val chevronWidth = 6.dp
    val chevronHeight = 12.dp
    val chevronPillWidth = 36.dp
    val chevronPillHeight = 56.dp

    /** Corner radius of the chevron pill */
    val chevronPillCorner = FigmaSpacing.base
}
