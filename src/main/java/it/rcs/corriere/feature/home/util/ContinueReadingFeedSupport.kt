package it.rcs.corriere.feature.home.util

import it.rcs.corriere.core.domain.feed.ContinueReadingPlaceholderFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry

/**
 * Drop the [FeedEntry.Atomic] entries wrapping a [ContinueReadingPlaceholderFeedItem] from a
 * feed entry list.
 */
fun List<FeedEntry>.dropContinueReadingMarker(): List<FeedEntry> =
    filterNot { it.isContinueReadingMarker() }

/**
 * Only Atomic entries wrapping the placeholder count as markers; Composite entries are always
 * kept.
 */
private fun FeedEntry.isContinueReadingMarker(): Boolean =
    this is FeedEntry.Atomic && item is ContinueReadingPlaceholderFeedItem

/**
 * Pure visibility gate for the Home Continue Reading box.
 *
 * @param isLoggedIn user login-state.
 * @param hasItems at least one reading-progress entry.
 * @param isDismissed whether the user dismissed the box.
 * @return true iff the box should be rendered.
 */
fun isContinueReadingBoxVisible(
    isLoggedIn: Boolean,
    hasItems: Boolean,
    isDismissed: Boolean,
): Boolean = isLoggedIn && hasItems && !isDismissed
