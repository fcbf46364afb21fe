package it.rcs.corriere.feature.home.sectionfeed

import androidx.compose.runtime.Composable

/**
 * Shared composable lambda instances used as slot content by the section feed screen.
 * All of them render nothing.
 */
internal object ComposableSingletonsSectionFeedScreen {
    val `lambda$-16000472`: @Composable (`item`: it.rcs.corriere.core.domain.feed.model.FeedEntry.AdSlot) -> kotlin.Unit = {
    
    }

    /**
     * Takes a nullable slot, unlike the non-null variant above; both render nothing.
     */
    val `lambda$172772697`: @Composable (`item`: it.rcs.corriere.core.domain.feed.model.FeedEntry.AdSlot?) -> kotlin.Unit = {
    
    }

    val `lambda$1575965475`: @Composable (`item`: it.rcs.corriere.core.domain.feed.model.FeedEntry.Composite.VerticalCarousel) -> kotlin.Unit = {
    
    }

    /**
     * Ignores the entry and both callbacks, so neither callback is ever invoked from here.
     */
    val `lambda$2036769675`: @Composable (
        it.rcs.corriere.core.domain.feed.model.FeedEntry.Composite.BreakingNews?,
        () -> kotlin.Unit,
        () -> kotlin.Unit,
    ) -> kotlin.Unit = { _, _, _ ->
    
    }
}
