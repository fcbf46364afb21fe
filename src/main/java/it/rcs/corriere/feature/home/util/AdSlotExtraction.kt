package it.rcs.corriere.feature.home.util

import android.util.Log

import it.rcs.corriere.core.domain.adv.config.BannerFixedPosition
import it.rcs.corriere.core.domain.feed.model.FeedEntry

private const val TAG = "AdSlotExtraction"

/**
 * Estrae dalla lista feed gli eventuali `FeedEntry.AdSlot` posizionati `top` e `bottom`, e
 * li PROMUOVE a slot sticky. Gli altri entry restano nella lista, nell'ordine originale.
 *
 * Se la lista contiene più di un `AdSlot` con lo stesso `fixed`, viene promosso solo il primo
 * e gli altri vengono scartati con un warning.
 */
internal fun extractStickyAdSlots(entries: List<FeedEntry>): StickyAdSlotSplit {
    // Sized to entries.size because the surviving list can never be longer than the input.
    val surviving = ArrayList<FeedEntry>(entries.size)
    var topSlot: FeedEntry.AdSlot? = null
    var bottomSlot: FeedEntry.AdSlot? = null
    for (entry in entries) {
        when {
            // Only AdSlots fixed Top or Bottom leave the feed; AdSlots with any other fixed value
            // reach the else branch and keep their place.
            entry is FeedEntry.AdSlot && entry.fixed == BannerFixedPosition.Top -> {
                // The first slot in list order wins; later duplicates are removed from the feed
                // entirely, not left inline.
                if (topSlot == null) {
                    topSlot = entry
                } else {
                    Log.w(TAG, "Dropping extra fixed=top ad_slot (id=${entry.id}) — only the first is promoted")
                }
            }
            entry is FeedEntry.AdSlot && entry.fixed == BannerFixedPosition.Bottom -> {
                if (bottomSlot == null) {
                    bottomSlot = entry
                } else {
                    Log.w(TAG, "Dropping extra fixed=bottom ad_slot (id=${entry.id}) — only the first is promoted")
                }
            }
            else -> surviving += entry
        }
    }
    return StickyAdSlotSplit(top = topSlot, bottom = bottomSlot, inFeed = surviving)
}

/**
 * Rende l'`id` di ogni `FeedEntry.AdSlot` univoco per livello prefissandolo con [levelKey]
 * (`"$levelKey|$id"`). Gli altri entry non sono toccati. No-op se [levelKey] è vuoto.
 */
internal fun List<FeedEntry>.withLevelScopedAdSlotIds(levelKey: String): List<FeedEntry> {
    // An empty key returns this same list, so ids stay unprefixed; with levelKey "home", id "a1"
    // becomes "home|a1".
    if (levelKey.isEmpty()) return this
    return map { entry ->
        if (entry is FeedEntry.AdSlot) entry.copy(id = "$levelKey|${entry.id}") else entry
    }
}
