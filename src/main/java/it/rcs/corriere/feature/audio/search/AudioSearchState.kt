/*
 * Holds the whole audio search screen as one immutable value. Its derived properties are
 * recomputed from results, phase, surface, query and focus on each read rather than stored, so
 * they cannot drift from those fields.
 */
package it.rcs.corriere.feature.audio.search

import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchContentType
import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem
import it.rcs.corriere.core.domain.audio.listening.model.ListeningMetadata

/**
 * Immutable screen state for audio search.
 */
internal data class AudioSearchState(
    val query: String = "",
    val surface: AudioSearchSurface = AudioSearchSurface.Landing,
    val phase: AudioSearchPhase = AudioSearchPhase.Idle,
    val submittedQuery: String? = null,
    val results: List<AudioSearchItem> = emptyList(),
    val listeningById: Map<String, ListeningMetadata> = emptyMap(),
    val savedIds: Set<String> = emptySet(),
    val contextMenuItemId: String? = null,
    val isSearchFocused: Boolean = false,
    val openedLeaf: AudioSearchLeafRequest? = null,
    val recents: List<AudioSearchItem> = emptyList(),
    val isSearchEnabled: Boolean = false,
) {
    /**
     * Filters the full results list on every access; an item whose content type is neither podcast
     * nor audio news appears in neither this list nor audioNews.
     */
    val episodes: List<AudioSearchItem>
        get() = results.filter { item -> item.contentType == AudioSearchContentType.PODCAST }

    val audioNews: List<AudioSearchItem>
        get() = results.filter { item -> item.contentType == AudioSearchContentType.AUDIO_NEWS }

    /**
     * Any phase other than Loaded yields false, even when results is empty, so an empty list from
     * before a load finishes is not reported as empty.
     */
    val isEmptyResult: Boolean
        get() = phase == AudioSearchPhase.Loaded && results.isEmpty()

    val isResultsSurfaceActive: Boolean
        get() = surface == AudioSearchSurface.Results

    val isRecentsSurfaceActive: Boolean
        get() = surface == AudioSearchSurface.Recents

    /**
     * Example: unfocused, empty query, Landing surface gives false; any one of focus, typed text
     * or a non-Landing surface makes it true.
     */
    val isClearVisible: Boolean
        get() = isSearchFocused || query.isNotEmpty() || surface != AudioSearchSurface.Landing
}
