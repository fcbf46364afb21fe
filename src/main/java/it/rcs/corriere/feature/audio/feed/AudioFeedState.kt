package it.rcs.corriere.feature.audio.feed

import it.rcs.corriere.core.domain.audio.listening.model.ListeningMetadata
import it.rcs.corriere.core.domain.audio.player.AudioPlaybackSnapshot
import it.rcs.corriere.core.domain.feed.audio.model.AudioEpisodeFilter
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.feed.audio.model.headerPlayTarget
import it.rcs.corriere.core.domain.feed.audio.state.Staleness
import it.rcs.corriere.feature.audio.feed.follow.PodcastFollowState
import it.rcs.corriere.core.domain.tracking.audio.AudioTrackedPage

/**
 * Intero stato della schermata:
 *  - [levels] -> stack di pagine Audio; l'ultimo elemento e' il
 *                livello corrente.
 *  - [isInitialLoading] -> primo fetch in corso.
 *  - [hardError] -> errore bloccante della schermata.
 *  - [savedIds] -> set di id delle entry salvate dall'utente.
 *  - [playbackFilter] -> filtro sullo stato di ascolto.
 *  - [sortFilter] -> ordinamento degli episodi.
 *  - [expandedFilterCategory] -> quale chip filtro e' aperto
 *                                (null = nessuno).
 *  - [listeningById] -> mappa id -> metadati di ascolto.
 *  - [playbackSnapshot] -> snapshot del player globale.
 */
internal data class AudioFeedState(
    val levels: List<AudioFeedLevel> = emptyList(),
    val isInitialLoading: Boolean = false,
    val hardError: AudioFeedHardError? = null,
    val savedIds: Set<String> = emptySet(),
    val playbackFilter: AudioEpisodeFilter.PlaybackStatus? = null,
    val sortFilter: AudioEpisodeFilter.Sort? = null,
    val expandedFilterCategory: AudioEpisodeFilterCategory? = null,
    val listeningById: Map<String, ListeningMetadata> = emptyMap(),
    val playbackSnapshot: AudioPlaybackSnapshot = AudioPlaybackSnapshot.IDLE,
    /**
     * Stato del pulsante "Segui" / "Seguito" della pagina podcast.
     */
    val podcastFollow: PodcastFollowState? = null,
) {
    /**
     * These values are computed once per instance, and copy() rebuilds them from the new levels.
     * With an empty stack they fall back to null, empty or UNKNOWN.
     */
    val currentLevel: AudioFeedLevel? = levels.lastOrNull()
    /**
     * An empty stack is not the root. Only exactly one level counts as root.
     */
    val isAtRoot: Boolean = levels.size == 1
    val title: String = currentLevel?.title.orEmpty()

    /**
     * Titolo in testa a questa pagina.
     *
     * Se la pagina ha un titolo non vuoto lo uso. Altrimenti
     * ricado sul primo titolo di header trovato fra le entries,
     * e in mancanza di quello su una stringa vuota.
     */
    val detailTitle: String = currentLevel?.title
        ?.takeIf { it.isNotBlank() }
        ?: currentLevel?.entries.orEmpty().firstNotNullOfOrNull { it.headerTitleOrNull() }
        .orEmpty()

    val entries: List<AudioFeedEntry> = currentLevel?.entries.orEmpty()

    /**
     * Entries renderizzati in UI.
     *
     * Se il livello e' stato aperto da un header "Vedi tutto",
     * l'header iniziale viene rimosso.
     */
    val renderableEntries: List<AudioFeedEntry> = if (currentLevel?.pushedFromSeeAllHeader == true) {
        // Only this rendered list loses the header. entries and showsEpisodeFilters still see it.
        entries.dropLeadingHeader()
    } else {
        entries
    }

    val currentUrl: String? = currentLevel?.url
    val staleness: Staleness = currentLevel?.staleness ?: Staleness.UNKNOWN

    /**
     * True mentre il livello corrente e' in aggiornamento.
     */
    val isRefreshing: Boolean = currentLevel?.isRefreshing == true

    /**
     * True quando il livello e' stato aperto da un header "Vedi tutto"
     * e contiene una lista di episodi.
     */
    val showsEpisodeFilters: Boolean = currentLevel?.pushedFromSeeAllHeader == true &&
        entries.any { it.isEpisodeList() }

    /**
     * Id del target di riproduzione dell'header del primo
     * `SeriesEpisodes` fra le entries.
     */
    val seriesHeaderTargetId: String? by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // PUBLICATION lets concurrent first reads each run this block, but only the first stored
        // result is kept. The value is null when no SeriesEpisodes is present or its header has no
        // play target.
        entries.filterIsInstance<AudioFeedEntry.SeriesEpisodes>().firstOrNull()
            ?.headerPlayTarget()
            ?.id
    }

    /**
     * Primo PodcastHeader fra le entries.
     */
    val leafHeader: AudioFeedEntry.PodcastHeader? by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // The value is null when there is no level or it holds no PodcastHeader. Later headers are
        // ignored.
        entries.filterIsInstance<AudioFeedEntry.PodcastHeader>().firstOrNull()
    }
}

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
