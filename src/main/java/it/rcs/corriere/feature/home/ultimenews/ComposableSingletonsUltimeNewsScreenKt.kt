/*
 * Defines two ad-slot lambdas for the Ultime News screen; each receives a slot and draws nothing.
 */
package it.rcs.corriere.feature.home.ultimenews

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.domain.feed.model.FeedEntry

internal val ultimeNewsScreenEmptyAdSlot: @Composable (FeedEntry.AdSlot) -> Unit = {
}

internal val ultimeNewsScreenEmptyAdSlotSecondary: @Composable (FeedEntry.AdSlot) -> Unit = {
}
