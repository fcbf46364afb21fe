package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import it.rcs.corriere.core.designsystem.components.editorial.model.AdSlotModel
import it.rcs.corriere.core.designsystem.components.editorial.placeholder.AdPlaceholder
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Each lambda lives once in this object, so every caller gets the same instance. The two 300x600
 * entries have the same content but are separate objects. The (Dp, Dp) entry only passes its sizes
 * to AdPlaceholder.
 */
internal object ComposableSingletonsAdSlotKt {
    // 300x250 ad slot with medium padding.
    public val lambda1118329136: @Composable () -> Unit = {
        AdSlot(AdSlotModel(width = 300, height = 250), Modifier.padding(Spacing.md))
    }

    // 300x600 ad slot with medium padding.
    public val lambda1923635603: @Composable () -> Unit = {
        AdSlot(AdSlotModel(width = 300, height = 600), Modifier.padding(Spacing.md))
    }

    // 300x600 ad slot with medium padding.
    public val lambda721397735: @Composable () -> Unit = {
        AdSlot(AdSlotModel(width = 300, height = 600), Modifier.padding(Spacing.md))
    }

    // Placeholder shown with the given width and height.
    public val lambda771932669: @Composable (Dp, Dp) -> Unit = { width, height ->
        AdPlaceholder(width, height)
    }
}
