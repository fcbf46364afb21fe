package it.rcs.corriere.core.adv.ui

import androidx.compose.ui.graphics.Color

/**
 * Fixed colors of the sticky ad slot placeholder.
 */
internal object StickyBannerColors {
    /** Band background. */
    val Band = Color(0xFFF2F2F2)

    /** Label text. */
    val Foreground = Color(0xFF595959)
}
