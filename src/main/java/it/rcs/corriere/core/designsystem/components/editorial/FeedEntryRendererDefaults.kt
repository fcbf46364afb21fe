package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Rendering sizes used by the feed entry renderer.
 */
public object FeedEntryRendererDefaults {
    /** Reserved height for the pending-composite body. */
    public val pendingCompositePlaceholderHeight: Dp = 120.dp

    /** Reserved height for the [FeedEntry.UnknownComponent] body. */
    public val unknownComponentPlaceholderHeight: Dp = 80.dp

    /** Section-separator accent-bar thickness above the divider. */
    public val accentBarHeight: Dp = 2.dp

    /** Hairline divider thickness, taken from the [Spacing] tokens. */
    public val dividerThickness: Dp = Spacing.dividerThickness
}
