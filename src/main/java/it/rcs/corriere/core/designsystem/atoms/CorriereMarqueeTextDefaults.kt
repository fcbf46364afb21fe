package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.MarqueeDefaults
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Gap between marquee repeats and scroll speed of [CorriereMarqueeText]; the speed is Compose's
 * default marquee velocity.
 */
object CorriereMarqueeTextDefaults {
    val repeatSpacing: Dp = 32.dp
    val velocity: Dp = MarqueeDefaults.Velocity
}
