/*
 * Renders the audio search body shown for an empty query: either a centered empty-state message or
 * a scrollable list of previously played items. The public composable picks the branch from
 * state.recents. It hands both branches one modifier that carries the IME overlap padding and the
 * background-tap handler. The list turns each recent into a row model using the listening map.
 * Each row tap, play tap, remove tap and the clear button is reported as an AudioSearchEvent
 * through onEvent. The two previews render the populated branch in a light theme and the
 * default-state branch in a dark theme.
 */
package it.rcs.corriere.feature.audio.search

import it.rcs.corriere.feature.audio.ui.AudioSectionHeader
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.R as CoreR
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.components.audio.playlist.PlaylistItemRow
import it.rcs.corriere.core.designsystem.components.audio.playlist.PlaylistRemoveButton
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.layout.column.withPageColumn
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchContentType
import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem
import it.rcs.corriere.feature.audio.R
import it.rcs.corriere.feature.audio.search.ui.audioSearchClearCta
import it.rcs.corriere.feature.audio.ui.imeOverlapPadding
import it.rcs.corriere.feature.audio.ui.onBackgroundTap

/**
 * Empty-query body — previously-played list or empty-state copy.
 *
 * Stateless: the recents and the listening map are hoisted in [state]; every
 * interaction surfaces an [AudioSearchEvent] through [onEvent]:
 *  - non-empty → header + gap + one [PlaylistItemRow] per recent with a trailing remove button,
 *    then a trailing clear CTA;
 *  - empty → the empty-state copy.
 */
@Composable
internal fun AudioSearchRecentsContent(
    state: AudioSearchState,
    onEvent: (AudioSearchEvent) -> Unit,
    modifier: Modifier = Modifier,
    onBackgroundTap: () -> Unit = {},
) {
    // Built once and reused by both branches, so the keyboard inset and the tap-outside handling
    // behave the same whether the empty copy or the list is shown.
    val bgModifier =
        modifier
            .imeOverlapPadding()
            .onBackgroundTap(onBackgroundTap)
    // Branches only on whether recents is empty; the listening map plays no part in the choice.
    if (state.recents.isEmpty()) {
        // The box fills the page column and pins the copy to the top centre. Its top inset is
        // Spacing.xxl reduced by Spacing.md rather than a single spacing token.
        Box(
            modifier =
                bgModifier
                    .fillMaxSize()
                    .pageColumnPadding()
                    .padding(start = Spacing.md, top = Spacing.xxl - Spacing.md, end = Spacing.md)
                    .testTag("audio_search_recents_empty"),
            contentAlignment = Alignment.TopCenter,
        ) {
            // The text fills the box width so that TextAlign.Center also centres each wrapped
            // line, not just the text block as a whole.
            Text(
                text = stringResource(R.string.audio_search_recents_empty),
                style = MaterialTheme.typography.sansBody,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    } else {
        // The list receives only the combined modifier; the background-tap callback reaches it
        // through that modifier rather than as its own parameter.
        AudioSearchRecentsList(state, onEvent, bgModifier)
    }
}

/**
 * Lays out a header, a gap, one row per recent with dividers between rows, and a closing clear
 * button, all inside a single LazyColumn.
 */
@Composable
private fun AudioSearchRecentsList(
    state: AudioSearchState,
    onEvent: (AudioSearchEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Kept in remember keyed on the context so the lambda keeps the same identity across
    // recompositions. That identity is a key of the rows cache below, so a fresh lambda each time
    // would rebuild every row. The seconds value is passed as the format argument of the
    // remaining-time string.
    val remainingTemplate: (Int) -> String =
        remember(context) {
            { seconds ->
                context.getString(
                    CoreR.string.ds_audio_continue_listening_remaining,
                    seconds,
                )
            }
        }
    // Row models are rebuilt only when the recents, the listening map or the template change, not
    // on every recomposition.
    val rows =
        remember(state.recents, state.listeningById, remainingTemplate) {
            state.recents.map { item -> item.toRowUi(state.listeningById, remainingTemplate) }
        }
    // Resolved once in composable scope and shared by every remove button.
    val removeCd = stringResource(R.string.audio_search_recent_remove_content_description)
    // The bottom padding of Spacing.xxl leaves room below the clear button at the end of the
    // scroll; withPageColumn adjusts the horizontal padding to the page column layout.
    LazyColumn(
        modifier =
            modifier
                .fillMaxSize()
                .testTag("audio_search_recents_list"),
        contentPadding =
            PaddingValues(
                start = Spacing.md,
                end = Spacing.md,
                bottom = Spacing.xxl,
            ).withPageColumn(),
    ) {
        // Fixed keys for the header, gap and clear items keep them apart from the row keys built
        // by AudioSearchListKeys.
        item(key = "recents_header") {
            AudioSectionHeader(title = stringResource(R.string.audio_search_recents_section_header))
        }
        item(key = "recents_gap") {
            Spacer(modifier = Modifier.height(Spacing.md))
        }
        // Row keys come from row.id. Two recents with the same id would yield the same key, which
        // LazyColumn does not allow.
        itemsIndexed(rows, key = { _, row -> AudioSearchListKeys.row("recents", row.id) }) { index, row ->
            if (index > 0) {
                // Appears only when index > 0, so three rows get two dividers, one between each
                // pair, and none sits above the first row.
                HorizontalDivider(
                    thickness = Spacing.dividerThickness,
                    color = MaterialTheme.extendedColors.colorFiletti,
                    modifier = Modifier.padding(vertical = Spacing.lg),
                )
            }
            // Each callback is remembered per row and onEvent and carries row.id, so tap, play and
            // remove all identify the same recent.
            PlaylistItemRow(
                model = row,
                onClick = remember(row, onEvent) { { onEvent(AudioSearchEvent.TapRecentRow(row.id)) } },
                onPlayClick = remember(row, onEvent) { { onEvent(AudioSearchEvent.TapRecentPlay(row.id)) } },
                onMoreClick = {},
                modifier = Modifier.testTag("audio_search_recent_row"),
                trailingAction = {
                    PlaylistRemoveButton(
                        onClick = remember(row, onEvent) { { onEvent(AudioSearchEvent.RemoveRecent(row.id)) } },
                        contentDescription = removeCd,
                    )
                },
            )
        }
        // Emitted after all rows, so the clear button is always the last list item.
        item(key = "recents_clear") {
            RecentsClearCta(
                onClick = remember(onEvent) { { onEvent(AudioSearchEvent.ClearRecents) } },
            )
        }
    }
}

/**
 * Centres the clear button horizontally in a full-width column placed Spacing.lg below the last
 * row.
 */
@Composable
private fun RecentsClearCta(onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Spacing.lg),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Uses the accent container colour with inverse text colour and the dedicated clear-CTA
        // text style.
        CorriereButton(
            text = stringResource(R.string.audio_search_recents_clear),
            onClick = onClick,
            modifier = Modifier.testTag("audio_search_recents_clear"),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.extendedColors.colorAccent,
                contentColor = MaterialTheme.extendedColors.colorTextInverse,
            ),
            textStyle = MaterialTheme.typography.audioSearchClearCta,
        )
    }
}

/**
 * Two sample recents of different content types exercise the list branch, including the divider
 * between rows.
 */
@Preview(name = "Ricerca audio — Ultimi ascolti", showBackground = true)
@Composable
private fun AudioSearchRecentsListPreview() {
    CorriereTheme(darkTheme = false) {
        AudioSearchRecentsContent(
            state = AudioSearchState(
                recents = listOf(
                    previewRecent("11", AudioSearchContentType.PODCAST),
                    previewRecent("12", AudioSearchContentType.AUDIO_NEWS),
                ),
            ),
            onEvent = {},
        )
    }
}

/**
 * Uses the default AudioSearchState on a dark background to show the empty-copy branch.
 */
@Preview(name = "Ricerca audio — Ultimi ascolti (vuoto)", showBackground = true, backgroundColor = 0xFF1B140D)
@Composable
private fun AudioSearchRecentsEmptyPreview() {
    CorriereTheme(darkTheme = true) {
        AudioSearchRecentsContent(state = AudioSearchState(), onEvent = {})
    }
}

/** Sample recent of the given [type] for the previews. */
private fun previewRecent(id: String, type: AudioSearchContentType) = AudioSearchItem(
    id = id, title = "Il punto della settimana", episodeNumber = "",
    author = "Marco Bianchi", artworkUrl = "https://example.invalid/$id.jpg",
    mediaUrl = "https://example.invalid/$id.mp3", formattedDuration = "00:13:50", durationInSeconds = 830,
    isPremium = false, shareUrl = null, publicationDateLabel = null, contentType = type,
)
