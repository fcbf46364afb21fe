package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.Dp
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.feed.HtmlEmbedFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry

internal fun FeedEntry.isFullBleedHtmlEmbed(): Boolean =
    this is FeedEntry.Atomic && item is HtmlEmbedFeedItem

/**
 * Padding-top di apertura della feed list.
 *
 * Quando non c'è header e il primo item è un HTML embed full-bleed
 * si usa `Spacing.none`; in tutti gli altri casi `Spacing.sm`.
 * Contano solo il primo entry e la presenza header.
 */
internal fun resolveFeedTopContentPadding(
    firstEntry: FeedEntry?,
    hasHeaderContent: Boolean,
): Dp =
    when {
        // When there is header content the padding is always Spacing.sm, whatever the first entry
        // is.
        hasHeaderContent -> Spacing.sm
        firstEntry != null && firstEntry.isFullBleedHtmlEmbed() -> Spacing.none
        else -> Spacing.sm
    }

/**
 * Decide se renderizzare un separatore orizzontale sopra [entries][index].
 * Nessun separatore in testa alla lista, né dopo una DWC section o un HTML embed full-bleed.
 */
internal fun shouldShowTopSeparator(
    index: Int,
    entries: List<FeedEntry>,
): Boolean {
    // Index 0, negative or out-of-range indices have no previous entry, so they get no separator.
    val previous = entries.getOrNull(index - 1) ?: return false
    // Only the previous entry decides; entries[index] itself is never inspected.
    return previous !is FeedEntry.Composite.DwcSection && !previous.isFullBleedHtmlEmbed()
}
