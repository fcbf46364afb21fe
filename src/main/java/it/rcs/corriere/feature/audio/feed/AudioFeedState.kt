package it.rcs.corriere.feature.audio.feed

import it.rcs.corriere.core.domain.audio.listening.model.ListeningMetadata
import it.rcs.corriere.core.domain.audio.player.AudioPlaybackSnapshot
import it.rcs.corriere.core.domain.feed.audio.model.AudioEpisodeFilter
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.feed.audio.model.headerPlayTarget
import it.rcs.corriere.core.domain.feed.audio.state.Staleness
import it.rcs.corriere.feature.audio.feed.follow.PodcastFollowState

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
        ?: currentLevel?.entries.orEmpty().firstNotNullOfOrNull { headerTitleOrNull(it) }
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
        dropLeadingHeader(entries)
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
        entries.any { isEpisodeList(it) }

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
