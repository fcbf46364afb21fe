package it.rcs.corriere.core.designsystem.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

// =============================================================================
// Shape — M3 shape scale. Note: IntroOverlay shape is 28/28/0/0
// (only the top corners rounded).
// =============================================================================

val CorriereShapes = Shapes(
    extraSmall = RoundedCornerShape(4.dp),
    small = RoundedCornerShape(8.dp),
    medium = RoundedCornerShape(12.dp),
    large = RoundedCornerShape(24.dp),
    extraLarge = RoundedCornerShape(28.dp),
)

// =============================================================================
// Pre-composed shape helpers
// =============================================================================

/** Pill — 100 dp corner radius. */
val CorriereFullShape = RoundedCornerShape(100.dp)

/**
 * 28dp top-only rounded corners (no bottom radius).
 */
val IntroOverlayShape = RoundedCornerShape(
    topStart = 28.dp,
    topEnd = 28.dp,
    bottomStart = 0.dp,
    bottomEnd = 0.dp,
)
