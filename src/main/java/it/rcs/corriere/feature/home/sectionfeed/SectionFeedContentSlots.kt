/*
 * Holds composable lambdas passed as slot content; four of the five have empty bodies, so those
 * feed entries draw nothing, while the Piano banner slot forwards its item to PianoPageBanner.
 */
package it.rcs.corriere.feature.home.sectionfeed

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.piano.pagebanner.PianoPageBanner

/**
 * Shared composable lambda instances used as slot content by the section feed content.
 * Most of them render nothing.
 */
internal object SectionFeedContentSlots {
    /**
     * Takes a nullable ad slot, unlike the next slot, and ignores it even when non-null.
     */
    val `lambda$-719506073`: @Composable (`item`: it.rcs.corriere.core.domain.feed.model.FeedEntry.AdSlot?) -> kotlin.Unit = {
    
    }

    val `lambda$-652107018`: @Composable (`item`: it.rcs.corriere.core.domain.feed.model.FeedEntry.AdSlot) -> kotlin.Unit = {
    
    }

    val pianoPageBannerSlot: @Composable (`item`: it.rcs.corriere.core.domain.feed.PianoBannerPromoFeedItem) -> kotlin.Unit = { `item` ->
        PianoPageBanner(item)
    }

    val `lambda$-72709199`: @Composable (`item`: it.rcs.corriere.core.domain.feed.model.FeedEntry.Composite.VerticalCarousel) -> kotlin.Unit = {
    
    }

    /**
     * The breaking news entry and both callbacks are discarded, so neither callback is invoked
     * from here.
     */
    val `lambda$1647652377`: @Composable (
        it.rcs.corriere.core.domain.feed.model.FeedEntry.Composite.BreakingNews?,
        () -> kotlin.Unit,
        () -> kotlin.Unit,
    ) -> kotlin.Unit = { _, _, _ ->
    
    }
}
