package it.rcs.corriere.core.designsystem.theme

import androidx.compose.runtime.Stable

/**
 * Follows FigmaSpacing.lg through Spacing.lg, so editing lg changes this gap.
 */
@Stable
object SplashSpacing {
    /** Gap between logo bottom edge and tagline block — Spacing.lg (20 dp). */
    val logoToTagline = Spacing.lg
}
