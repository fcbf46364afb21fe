package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.domain.feed.model.FeedEntry

/**
 * In-feed ad slot: loads [entry] through [AdSlotLoadEngine] in [AdSlotLifecycleMode.AutoRefresh]
 * mode and draws the outcome inline, with a placeholder sized on the largest declared size while
 * loading. A slot without an ad collapses.
 */
@Composable
fun CorriereInFeedAdSlot(
    entry: FeedEntry.AdSlot,
    modifier: Modifier = Modifier,
) {
    val spec = remember(entry) { AdSlotSpec.fromFeedEntry(entry) }
    AdSlotLoadEngine(
        spec = spec,
        lifecycleMode = AdSlotLifecycleMode.AutoRefresh,
    ) { outcome, handle, _ ->
        AdSlotOutcomeSurface(
            outcome = outcome,
            handle = handle,
            modifier = modifier,
            placeholder = AdSlotPlaceholder.Inline(fixedSize = resolveMaxAdvSize(spec.sizes)),
            onViewabilityChange = handle?.let { h ->
                remember(h) { { viewable: Boolean -> h.updateViewability(viewable) } }
            },
        )
    }
}
