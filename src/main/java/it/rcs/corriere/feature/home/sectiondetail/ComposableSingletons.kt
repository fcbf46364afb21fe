/*
 * Holds shared composable lambdas: four take an ad slot and render nothing, and one hands a promo
 * item to PianoPageBanner.
 */
package it.rcs.corriere.feature.home.sectiondetail

import androidx.compose.runtime.Composable

import it.rcs.corriere.core.domain.feed.PianoBannerPromoFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.piano.pagebanner.PianoPageBanner

internal object ComposableSingletons {
    /**
     * The body only evaluates Unit, so no UI is emitted for the slot.
     */
    val lambda894514067: @Composable (FeedEntry.AdSlot) -> Unit = { it: FeedEntry.AdSlot -> Unit }

    val lambda1404256796: @Composable (FeedEntry.AdSlot) -> Unit = { _: FeedEntry.AdSlot -> Unit }

    val lambda2034716813: @Composable (FeedEntry.AdSlot) -> Unit = { it: FeedEntry.AdSlot -> Unit }

    val lambda18889122: @Composable (FeedEntry.AdSlot) -> Unit = { _: FeedEntry.AdSlot -> Unit }

    /**
     * Passes the item unchanged as the single argument to PianoPageBanner.
     */
    val lambda882115430: @Composable (PianoBannerPromoFeedItem) -> Unit =
        { item -> PianoPageBanner(item) }
}
