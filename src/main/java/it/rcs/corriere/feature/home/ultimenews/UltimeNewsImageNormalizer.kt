package it.rcs.corriere.feature.home.ultimenews

import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry

/**
 * Forza a `RATIO_1_1` l'aspectRatio delle immagini delle compact card contenute nelle entry
 * atomiche; le altre entry restano invariate.
 */
internal fun List<FeedEntry>.withSquareCompactCardImages(): List<FeedEntry> = map { entry ->
    val item = (entry as? FeedEntry.Atomic)?.item as? CompactCardFeedItem
    val image = item?.image

    // Entries already square are returned as the same instance; non-atomic entries, items that are
    // not compact cards, and cards without an image pass through unchanged.
    if (item == null || image == null || image.aspectRatio == AspectRatioDomain.RATIO_1_1) {
        entry
    } else {
        (entry as FeedEntry.Atomic).copy(
            item = item.copy(
                image = image.copy(aspectRatio = AspectRatioDomain.RATIO_1_1),
            ),
        )
    }
}
