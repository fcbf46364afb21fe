/*
 * Holds constant Compose colors read directly as properties, with no state or required call order.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.ui.graphics.Color

/**
 * Palette for ad-placeholder tiles.
 */
internal object AdSlotPlaceholderColors {
    val Container: Color = Color(0xFFFAFAFA)
    val Box: Color = Color(0xFFE1EAF0)
    val Label: Color = Color(0xFF595959)
}
