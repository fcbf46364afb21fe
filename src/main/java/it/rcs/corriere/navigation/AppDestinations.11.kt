package it.rcs.corriere.navigation

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.adv.ui.CorriereInArticleAdSlot
import it.rcs.corriere.core.adv.ui.CorriereInArticleStickyBanner
import it.rcs.corriere.core.adv.ui.CorriereInFeedAdSlot
import it.rcs.corriere.core.adv.ui.CorriereStickyBanner
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.onboarding.LocationPermissionStepContent
import it.rcs.corriere.shell.headerbanner.PianoHeaderBanner

@Composable
private fun locationPermissionStep(
    onStepCompleted: () -> Unit,
    onSkipStep: () -> Unit
) {
    LocationPermissionStepContent(
        onStepCompleted = onStepCompleted,
        onSkipStep = onSkipStep
    )
}

@Composable
private fun feedAdSlotEntry(entry: FeedEntry.AdSlot) {
    CorriereInFeedAdSlot(entry = entry)
}

@Composable
private fun stickyFeedAdSlot(slot: FeedEntry.AdSlot?) {
    // A null slot draws nothing, so callers can pass an absent sticky slot as is.
    if (slot != null) {
        CorriereStickyBanner(slot = slot)
    }
}

@Composable
private fun articleAdSlot(adSlot: ArticleBlock.AdSlot, leafKey: String) {
    CorriereInArticleAdSlot(adSlotBlock = adSlot, currentLeafKey = leafKey)
}

@Composable
private fun articleStickyAdSlot(slot: ArticleBlock.AdSlot?, leafKey: String) {
    // Same null guard as the feed sticky banner; leafKey reaches the banner only when a slot
    // exists.
    if (slot != null) {
        CorriereInArticleStickyBanner(slot = slot, leafKey = leafKey)
    }
}

@Composable
private fun pianoHeaderBanner() {
    PianoHeaderBanner()
}
