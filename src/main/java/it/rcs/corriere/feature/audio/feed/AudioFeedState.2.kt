package it.rcs.corriere.feature.audio.feed

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.tracking.audio.AudioTrackedPage

private fun AudioFeedEntry.isEpisodeList(): Boolean =
    this is AudioFeedEntry.SeriesEpisodes || this is AudioFeedEntry.ListVerticalEpisodes

private fun List<AudioFeedEntry>.dropLeadingHeader(): List<AudioFeedEntry> =
    if (firstOrNull() is AudioFeedEntry.Header) drop(1) else this

internal fun AudioFeedState.parentSeriesLevel(): AudioFeedLevel? {
    // The level just below the current one; with fewer than two levels, `getOrNull` gets index -1
    // or lower and yields null.
    val below = levels.getOrNull(levels.size - 2)
    return below?.takeIf { it.isPodcastSeries }
}

/**
 * Serie alla quale appartiene la pagina corrente: la sua, o la serie del livello precedente se combacia con lo slug
 * della pagina, altrimenti quella risolta del livello corrente.
 */
internal fun AudioFeedState.knownSeries(): KnownSeries? {
    val current = currentLevel ?: return null
    current.series?.let { return it }
    val parent = parentSeriesLevel()
    val parentSeries = parent?.series
    val parentId = entries.pageSeriesSlug()
    // The parent series is used only when the page slug matches its id; a blank slug is already
    // null.
    if (parentSeries != null && parentId != null && parentId == parentSeries.id) return parentSeries
    return current.resolvedSeries
}

/**
 * Slug della serie cui la pagina appartiene: dal primo header della pagina (`SeriesHeader.notificationId`) o dal
 * `parentSeriesId` di un header-episodio.
 */
internal fun List<AudioFeedEntry>.pageSeriesSlug(): String? =
    firstOrNull { it is AudioFeedEntry.SeriesHeader || it is AudioFeedEntry.PodcastHeader }
        .let {
            // Only the first series or podcast header is checked, even if its slug is blank.
            when (it) {
                is AudioFeedEntry.SeriesHeader -> it.notificationId
                is AudioFeedEntry.PodcastHeader -> it.parentSeriesId
                else -> null
            }
        }?.takeIf { it.isNotBlank() }

/** Serie esplicita sull'header della pagina. */
internal fun List<AudioFeedEntry>.seriesHeaderKnownSeries(): KnownSeries? =
    filterIsInstance<AudioFeedEntry.SeriesHeader>().firstOrNull()?.let { header ->
        header.title.takeIf { it.isNotBlank() }?.let { KnownSeries(title = it, id = header.notificationId?.takeIf(String::isNotBlank)) }
    }

/**
 * Unlike `pageSeriesSlug`, this may return a blank slug.
 */
internal fun List<AudioFeedEntry>.seriesHeaderSlug(): String? =
    filterIsInstance<AudioFeedEntry.SeriesHeader>().firstOrNull()?.notificationId

internal fun List<AudioFeedEntry>.seriesTrackedPage(): AudioTrackedPage.Series? =
    filterIsInstance<AudioFeedEntry.SeriesHeader>().firstOrNull()?.let { header ->
        AudioTrackedPage.Series(header.title, header.author, header.shareUrl)
    }

/**
 * URL canonico della pagina categoria/serie per l'Audience Tagging, derivato dai campi JSON: dal `parentSeriesUrl`
 * del primo episodio della prima lista verticale di episodi o, in mancanza, dall'header che la precede
 * (`AudioFeedEntry.Header.jsonUrl`). `null` quando la pagina non ha una lista verticale di episodi.
 */
internal fun List<AudioFeedEntry>.audioArticleCategoryUrl(): String? {
    // Each Header overwrites this, and a blank `jsonUrl` resets it to null, so only the nearest
    // preceding header counts.
    var headerUrl: String? = null
    for (entry in this) {
        when (entry) {
            is AudioFeedEntry.Header -> headerUrl = entry.jsonUrl?.takeIf { it.isNotBlank() }
            is AudioFeedEntry.ListVerticalEpisodes -> {
                (entry.episodes.firstOrNull()?.parentSeriesUrl)?.takeIf { it.isNotBlank() }?.let { return it }
                // Only the first vertical episode list is considered, and its header URL is
                // returned even when null; later lists are never read.
                return headerUrl
            }
            else -> Unit
        }
    }
    return null
}

private fun AudioFeedEntry.headerTitleOrNull(): String? = when (this) {
    is AudioFeedEntry.SeriesHeader -> title.takeIf(String::isNotBlank)
    is AudioFeedEntry.PodcastHeader -> title.takeIf(String::isNotBlank)
    else -> null
}
