/*
 * Shows the outcome of an audio search as a loading spinner, an error with retry, an empty-state
 * message or a two-section result list, chosen from the state's phase and whether results exist.
 * Every branch gets the same weighted modifier so it fills the column's remaining height under a
 * single background-tap handler. The list maps episodes and audio news into section UI models once
 * per change of their inputs and emits only the non-empty sections, with a divider only when both
 * are present. Scroll position is saved per submitted query, and two previews render the loaded
 * and empty cases.
 */
package it.rcs.corriere.feature.audio.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.R as DsAudioR
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.layout.column.withPageColumn
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.bodyMediumReading
import it.rcs.corriere.core.designsystem.theme.errorStateTitle
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchContentType
import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem
import it.rcs.corriere.feature.audio.R
import it.rcs.corriere.feature.audio.playlist.ui.AudioPlaylistErrorState
import it.rcs.corriere.feature.audio.search.ui.AudioSearchSectionUi
import it.rcs.corriere.feature.audio.search.ui.audioSearchSection
import it.rcs.corriere.feature.audio.ui.onBackgroundTap

/**
 * Risultati della ricerca audio, divisi in sezioni di episodi e audionews
 * ([AudioSearchResultsList]).
 *
 * Composable senza stato, riutilizzabile fuori dalla schermata completa. La posizione di
 * scroll della lista sopravvive a rotazioni.
 *
 * @param onBackgroundTap eseguito a ogni tap sullo sfondo della pagina (vuoto, caricamento o
 *   risultati).
 */
@Composable
internal fun AudioSearchResultsContent(
    state: AudioSearchState,
    onEvent: (AudioSearchEvent) -> Unit,
    modifier: Modifier = Modifier,
    onBackgroundTap: () -> Unit = {},
) {
    // The background-tap handler sits on the root column, so it covers whichever branch below is
    // rendered.
    Column(
        modifier =
            modifier
                .onBackgroundTap(onBackgroundTap)
                .testTag("audio_search_results_root"),
    ) {
        // Ogni stato riempie lo spazio rimasto nella colonna…
        val contentModifier = Modifier.weight(1f).fillMaxWidth()
        // Binding the phase to a local lets the Error branch smart-cast it and read its error
        // without a second property access.
        when (val phase = state.phase) {
            is AudioSearchPhase.Error ->
                AudioPlaylistErrorState(
                    error = phase.error,
                    onRetry = remember(onEvent) { { onEvent(AudioSearchEvent.Retry) } },
                    modifier = contentModifier,
                )

            // Idle shares the spinner with Loading, so the content shows progress even before any
            // search has completed.
            AudioSearchPhase.Idle,
            AudioSearchPhase.Loading,
            -> AudioSearchLoading(modifier = contentModifier)

            // Only a Loaded phase checks results; an empty list here means the search finished
            // with nothing to show.
            AudioSearchPhase.Loaded ->
                when {
                    // A null submitted query becomes an empty string, so the empty-state title is
                    // still formatted, just with no query text.
                    state.results.isEmpty() ->
                        AudioSearchEmptyState(
                            query = state.submittedQuery.orEmpty(),
                            // … ma il blocco resta nel pageColumnPadding.
                            modifier = contentModifier.pageColumnPadding(),
                        )

                    else ->
                        AudioSearchResultsList(
                            state = state,
                            onEvent = onEvent,
                            modifier = contentModifier,
                        )
                }
        }
    }
}

@Composable
private fun AudioSearchLoading(modifier: Modifier = Modifier) {
    // The box takes the caller's weighted modifier, so centering places the spinner in the middle
    // of the remaining space, not of the whole screen.
    Box(
        modifier = modifier.testTag("audio_search_loading"),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = MaterialTheme.extendedColors.colorAccent)
    }
}

/**
 * Ricerca completata senza risultati: titolo con la query + descrizione.
 */
@Composable
private fun AudioSearchEmptyState(
    query: String,
    modifier: Modifier = Modifier,
) {
    // The top padding is xxl minus md, which offsets the block from the top by the difference
    // between those two spacing tokens.
    Column(
        modifier =
            modifier
                .padding(
                    start = Spacing.md,
                    top = Spacing.xxl - Spacing.md,
                    end = Spacing.md,
                ).testTag("audio_search_empty_state"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The submitted query is passed as a format argument to the title resource.
        Text(
            text = stringResource(R.string.audio_search_empty_title, query),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.errorStateTitle,
        )
        Text(
            text = stringResource(R.string.audio_search_empty_description),
            modifier = Modifier.padding(top = Spacing.base),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMediumReading,
        )
    }
}

/**
 * Lista risultati raggruppata in due sezioni (entrambe omesse se vuote):
 * 1. **Episodi** — [AudioSearchState.episodes]
 * 2. **Audionews** — [AudioSearchState.audioNews]
 *
 * Ogni sezione usa [audioSearchSection], e tra due sezioni non vuote un
 * [AudioSearchSectionSeparator] ne marca il confine.
 *
 * La posizione di scroll è salvata con rememberSaveable, con la query confermata come chiave.
 */
@Composable
private fun AudioSearchResultsList(
    state: AudioSearchState,
    onEvent: (AudioSearchEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context is read here because the remaining-time formatter runs outside composition,
    // inside the row mapping.
    val context = LocalContext.current
    // Remembered per context, the formatter keeps a stable identity and can serve as a remember
    // key for both sections; given 5 it returns the remaining-time resource formatted with 5.
    val remainingSpeakable =
        remember(context) {
            { minutes: Int ->
                context.getString(
                    DsAudioR.string.ds_audio_continue_listening_remaining,
                    minutes,
                )
            }
        }
    // Titles are resolved in composition and used as keys, so a locale change rebuilds the
    // sections with new text.
    val episodesTitle = stringResource(R.string.audio_search_section_episodes)
    val audioNewsTitle = stringResource(R.string.audio_search_section_audio_news)
    // The section is rebuilt only when results, listening progress, the formatter or the title
    // change; otherwise the mapped rows are reused across recompositions.
    val episodesSection =
        remember(state.results, state.listeningById, remainingSpeakable, episodesTitle) {
            AudioSearchSectionUi(
                key = "episodes",
                title = episodesTitle,
                headerTestTag = "audio_search_episodes_header",
                rows = state.episodes.map { it.toRowUi(state.listeningById, remainingSpeakable) },
            )
        }
    val audioNewsSection =
        remember(state.results, state.listeningById, remainingSpeakable, audioNewsTitle) {
            AudioSearchSectionUi(
                key = "audio_news",
                title = audioNewsTitle,
                headerTestTag = "audio_search_audio_news_header",
                rows = state.audioNews.map { it.toRowUi(state.listeningById, remainingSpeakable) },
            )
        }
    // Lo stato di scroll riparte da capo quando cambia la query confermata.
    val listState =
        rememberSaveable(state.submittedQuery, saver = LazyListState.Saver) {
            // Keyed by the submitted query, a new search starts a fresh list state at the top,
            // while the same query restores its position after rotation through the Saver.
            LazyListState()
        }
    // Padding laterale e inferiore, adattato alla colonna di pagina.
    val contentPadding =
        PaddingValues(
                    start = Spacing.md,
                    end = Spacing.md,
                    bottom = Spacing.xxl,
                ).withPageColumn()
    // Filling the size inside the weighted modifier keeps the list bounded to the column's
    // remaining height.
    LazyColumn(
        modifier =
            modifier
                .fillMaxSize()
                .testTag("audio_search_results_list"),
        state = listState,
        contentPadding = contentPadding,
    ) {
        // Solo le sezioni non vuote, in ordine: una sezione vuota non deve lasciare header
        // orfani (né un separatore accanto).
        if (episodesSection.rows.isNotEmpty()) {
            // The shared context-menu id and saved ids are passed so each row can show its menu
            // and saved state from the same screen state.
            audioSearchSection(episodesSection, state.contextMenuItemId, state.savedIds, onEvent)
        }
        // The separator appears only with both sections present: with one section alone there is
        // no boundary to mark.
        if (episodesSection.rows.isNotEmpty() && audioNewsSection.rows.isNotEmpty()) {
            // A fixed key is enough because this item is emitted at most once per list.
            item(key = "section_separator") { AudioSearchSectionSeparator() }
        }
        if (audioNewsSection.rows.isNotEmpty()) {
            audioSearchSection(audioNewsSection, state.contextMenuItemId, state.savedIds, onEvent)
        }
    }
}

/**
 * The preview is sized to a 360 by 640 dp phone to check layout at that width.
 */
@Preview(name = "Risultati - phone", showBackground = true, widthDp = 360, heightDp = 640)
@Composable
private fun AudioSearchResultsLoadedPreview() {
    // The light theme is used here, and the empty preview uses the dark one, so both palettes get
    // a preview.
    CorriereTheme(darkTheme = false) {
        AudioSearchResultsContent(
            state =
                AudioSearchState(
                    // Query con apostrofo tipografico.
                    query = "Draghi’",
                    // Un risultato per ciascun tipo di contenuto.
                    results =
                        listOf(
                            previewItem("s1", AudioSearchContentType.PODCAST),
                            previewItem("s2", AudioSearchContentType.PODCAST),
                            previewItem("s3", AudioSearchContentType.AUDIO_NEWS),
                            previewItem("s4", AudioSearchContentType.AUDIO_NEWS),
                        ),
                    phase = AudioSearchPhase.Loaded,
                    submittedQuery = "Draghi’",
                ),
            onEvent = {},
        )
    }
}

@Preview(name = "Risultati vuoti - phone", showBackground = true, widthDp = 360, heightDp = 640)
@Composable
private fun AudioSearchResultsEmptyPreview() {
    CorriereTheme(darkTheme = true) {
        // Results are not passed, so this relies on the state's default; with an empty list, the
        // Loaded phase takes the empty-state branch and shows the query in the title.
        AudioSearchResultsContent(
            state =
                AudioSearchState(
                    query = "zzzzz",
                    phase = AudioSearchPhase.Loaded,
                    submittedQuery = "zzzzz",
                ),
            onEvent = {},
        )
    }
}

/** Risultato minimo per le Preview. */
private fun previewItem(
    id: String,
    type: AudioSearchContentType,
): AudioSearchItem =
    AudioSearchItem(
        id = id,
        title = "Il punto della settimana",
        episodeNumber = "",
        author = "Giulia Rossi",
        artworkUrl = "https://example.invalid/$id.jpg",
        mediaUrl = "https://example.invalid/$id.mp3",
        formattedDuration = "00:13:50",
        durationInSeconds = 830,
        isPremium = false,
        shareUrl = null,
        publicationDateLabel = null,
        contentType = type,
    )

/** Divider between two non-empty result sections, styled like the row dividers. */
@Composable
private fun AudioSearchSectionSeparator() {
    // Vertical padding gives space above and below the line, and the thickness token matches the
    // dividers used between rows.
    androidx.compose.material3.HorizontalDivider(
        modifier = Modifier.padding(vertical = Spacing.lg),
        thickness = Spacing.dividerThickness,
        color = MaterialTheme.extendedColors.colorFiletti,
    )
}
