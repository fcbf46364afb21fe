/*
 * Private previews show PremiumModule built from PremiumModuleModel instances holding preview hero
 * and compact items, plus one helper that forwards an item and its callbacks straight to
 * FeedItemRenderer. Both module previews pass default FeedItemCallbacks and Spacing.md vertical
 * padding, and differ only in item count, title and style.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.editorial.model.PremiumModuleModel
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FeedStyleModel

/**
 * Renderer degli elementi del [PremiumModule]: delega a [FeedItemRenderer].
 */
@Composable
private fun PremiumItemRendererPreview(
    item: FeedItem,
    cb: FeedItemCallbacks,
) {
    FeedItemRenderer(
        item = item,
        callbacks = cb,
    )
}

@Composable
private fun PremiumModulePreview() {
    // Three items, a hero first and then two compacts, with a title and a white background style
    // set.
    PremiumModule(
        item = PremiumModuleModel(
            items = listOf(
                previewHero("hero-prem-1"),
                previewCompact("cmp-prem-1"),
                previewCompact("cmp-prem-2"),
            ),
            title = "TITOLO PREMIUM",
            style = FeedStyleModel(backgroundColorHex = "#FFFFFF"),
        ),
        callbacks = FeedItemCallbacks(),
        modifier = Modifier.padding(vertical = Spacing.md),
    )
}

@Composable
private fun PremiumModuleDarkPreview() {
    // Title and style are both null, so this preview shows the module with two items and neither
    // value supplied.
    PremiumModule(
        item = PremiumModuleModel(
            items = listOf(
                previewHero("hero-prem-dark"),
                previewCompact("cmp-prem-dark"),
            ),
            title = null,
            style = null,
        ),
        callbacks = FeedItemCallbacks(),
        modifier = Modifier.padding(vertical = Spacing.md),
    )
}
