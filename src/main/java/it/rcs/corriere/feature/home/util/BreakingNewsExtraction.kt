package it.rcs.corriere.feature.home.util

import android.util.Log

import it.rcs.corriere.core.data.date.CorriereDateParser
import it.rcs.corriere.core.domain.feed.model.FeedEntry

import java.time.LocalDateTime

private const val TAG = "BreakingNewsExtraction"

/**
 * Estrae **al più** un solo `FeedEntry.Composite.BreakingNews` (il più recente per `publishedAt`)
 * dalla lista feed, da promuovere a slot sticky. Gli altri `BreakingNews` vengono scartati; tutti
 * gli altri entry restano nel feed nell'ordine originale.
 */
internal fun extractStickyBreakingNews(entries: List<FeedEntry>): Pair<FeedEntry.Composite.BreakingNews?, List<FeedEntry>> {
    val allBreaking = ArrayList<FeedEntry.Composite.BreakingNews>()
    // Every BreakingNews is removed from the feed, including those not picked; the rest keep their
    // order.
    val remaining = ArrayList<FeedEntry>(entries.size)
    for (entry in entries) {
        if (entry is FeedEntry.Composite.BreakingNews) {
            allBreaking += entry
        } else {
            remaining += entry
        }
    }
    return pickMostRecent(allBreaking) to remaining
}

/**
 * Sceglie il `BreakingNews` con [LocalDateTime] più recente sul `publishedAt`. Entry con
 * `publishedAt` non parsabile sono considerate **più vecchie di qualunque parsabile**.
 * Se nessuno è parsabile, viene ritornato il primo della lista (logging warning).
 */
private fun pickMostRecent(
    candidates: List<FeedEntry.Composite.BreakingNews>
): FeedEntry.Composite.BreakingNews? {
    if (candidates.isEmpty()) return null
    // A single candidate is returned without parsing, so it is promoted even with an unparseable
    // publishedAt.
    if (candidates.size == 1) return candidates.first()

    // Entries whose date does not parse are dropped here, which is what makes them lose to any
    // parseable one.
    val parsed = candidates.mapNotNull { bn ->
        val dt = CorriereDateParser.parseIsoOrLegacy(bn.publishedAt)
        if (dt != null) bn to dt else null
    }
    if (parsed.size < candidates.size) {
        Log.w(
            TAG,
            "Some breaking_news_card entries have a missing/unparseable publishedAt — treating them as oldest"
        )
    }
    // On equal dates maxByOrNull keeps the earliest in list order; with 10:00, 12:00 and an
    // unparseable entry, the 12:00 one wins.
    val mostRecent = parsed.maxByOrNull { it.second }?.first
    // Null only when no date parsed, since candidates has at least two entries here.
    if (mostRecent == null) {
        Log.w(TAG, "No breaking_news_card has a comparable publishedAt — keeping the first encountered")
        return candidates.first()
    }
    Log.d(
        TAG,
        "Multiple breaking_news_card entries — promoting the most recent (id=${mostRecent.id}); " +
            "dropping ${candidates.size - 1} other(s)"
    )
    return mostRecent
}
