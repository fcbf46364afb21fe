/*
 * Draws a full-width row of two filter chips for audio episodes, one for playback status and one
 * for chronological sort, each with its own dropdown of options. All state is hoisted: the caller
 * passes the active filters and the single expanded category, and gets back events for chip taps,
 * dismissal, selection and clearing. Both chips go through one shared helper, which opens a
 * dropdown only when the expanded category equals its own, so at most one dropdown is open at a
 * time. A chip shows a default label and no highlight when its filter is null.
 */
package it.rcs.corriere.feature.audio.feed.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import it.rcs.corriere.core.designsystem.components.audio.playlist.PlaylistFilterChip
import it.rcs.corriere.core.designsystem.components.audio.playlist.PlaylistFilterDropdown
import it.rcs.corriere.core.designsystem.components.audio.playlist.PlaylistFilterOption
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.feed.audio.model.AudioEpisodeFilter
import it.rcs.corriere.feature.audio.R
import it.rcs.corriere.feature.audio.feed.AudioEpisodeFilterCategory

/**
 * Filter row degli episodi audio (playback status +
 * ordinamento cronologico). Riusa [PlaylistFilterChip] +
 * [PlaylistFilterDropdown] del Playlist DS. Quando un filtro e' selezionato,
 * il chip mostra il testo specifico.
 */
@Composable
internal fun AudioEpisodeFilterRow(
    activePlaybackFilter: AudioEpisodeFilter.PlaybackStatus?,
    activeSortFilter: AudioEpisodeFilter.Sort?,
    expandedCategory: AudioEpisodeFilterCategory?,
    onChipTap: (AudioEpisodeFilterCategory) -> Unit,
    onDropdownDismiss: () -> Unit,
    onFilterSelected: (AudioEpisodeFilter) -> Unit,
    onFilterCleared: (AudioEpisodeFilterCategory) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, so whatever it adds wraps outside the full
    // width, the inner padding and the row's test tag set here.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(Spacing.md)
            .testTag("audio_episode_filter_row"),
        horizontalArrangement = Arrangement.spacedBy(Spacing.base),
        verticalAlignment = Alignment.Top,
    ) {
        // Both chips receive the same expandedCategory; each one compares it with its own fixed
        // category further down.
        PlaybackFilterChip(
            status = activePlaybackFilter,
            category = expandedCategory,
            onChipTap = onChipTap,
            onDropdownDismiss = onDropdownDismiss,
            onFilterSelected = onFilterSelected,
            onFilterCleared = onFilterCleared,
        )
        SortFilterChip(
            sort = activeSortFilter,
            category = expandedCategory,
            onChipTap = onChipTap,
            onDropdownDismiss = onDropdownDismiss,
            onFilterSelected = onFilterSelected,
            onFilterCleared = onFilterCleared,
        )
    }
}

/**
 * Maps the nullable playback status to the chip label and builds three options; none of them means
 * "no filter", because removing the filter goes through onClear instead.
 */
@Composable
private fun PlaybackFilterChip(
    status: AudioEpisodeFilter.PlaybackStatus?,
    category: AudioEpisodeFilterCategory?,
    onChipTap: (AudioEpisodeFilterCategory) -> Unit,
    onDropdownDismiss: () -> Unit,
    onFilterSelected: (AudioEpisodeFilter) -> Unit,
    onFilterCleared: (AudioEpisodeFilterCategory) -> Unit,
) {
    // The when has no else branch, so it must cover every case; a new PlaybackStatus case will not
    // compile until it gets a label here.
    val label = when (status) {
        AudioEpisodeFilter.PlaybackStatus.NotStarted -> stringResource(R.string.audio_episode_filter_playback_status_not_started)
        AudioEpisodeFilter.PlaybackStatus.InProgress -> stringResource(R.string.audio_episode_filter_playback_status_in_progress)
        AudioEpisodeFilter.PlaybackStatus.Completed -> stringResource(R.string.audio_episode_filter_playback_status_completed)
        // With no active filter the chip shows the default label, and highlighted below becomes
        // false.
        null -> stringResource(R.string.audio_episode_filter_playback_status_default)
    }
    // highlighted depends only on whether a filter is set, not on whether the dropdown is open.
    FilterChipWithDropdown(
        label = label,
        highlighted = status != null,
        category = AudioEpisodeFilterCategory.PlaybackStatus,
        expandedCategory = category,
        chipTestTag = "audio_episode_filter_chip_playback_status",
        onChipTap = onChipTap,
        onDropdownDismiss = onDropdownDismiss,
        onClear = { onFilterCleared(AudioEpisodeFilterCategory.PlaybackStatus) },
        options = listOf(
            PlaylistFilterOption(stringResource(R.string.audio_episode_filter_playback_status_not_started)) {
                // The option only reports its choice; the chip label changes only once the caller
                // passes the new value back as activePlaybackFilter.
                onFilterSelected(AudioEpisodeFilter.PlaybackStatus.NotStarted)
            },
            PlaylistFilterOption(stringResource(R.string.audio_episode_filter_playback_status_in_progress)) {
                onFilterSelected(AudioEpisodeFilter.PlaybackStatus.InProgress)
            },
            PlaylistFilterOption(stringResource(R.string.audio_episode_filter_playback_status_completed)) {
                onFilterSelected(AudioEpisodeFilter.PlaybackStatus.Completed)
            },
        ),
    )
}

/**
 * Same pattern as the playback chip, with two sort options and the Sort category.
 */
@Composable
private fun SortFilterChip(
    sort: AudioEpisodeFilter.Sort?,
    category: AudioEpisodeFilterCategory?,
    onChipTap: (AudioEpisodeFilterCategory) -> Unit,
    onDropdownDismiss: () -> Unit,
    onFilterSelected: (AudioEpisodeFilter) -> Unit,
    onFilterCleared: (AudioEpisodeFilterCategory) -> Unit,
) {
    // Exhaustive like the playback label: a null sort shows the default text, and any other Sort
    // value needs its own branch.
    val label = when (sort) {
        AudioEpisodeFilter.Sort.MostRecent -> stringResource(R.string.audio_episode_filter_sort_most_recent)
        AudioEpisodeFilter.Sort.LeastRecent -> stringResource(R.string.audio_episode_filter_sort_least_recent)
        null -> stringResource(R.string.audio_episode_filter_sort_default)
    }
    // Passing AudioEpisodeFilterCategory.Sort here is what separates this chip's expansion and
    // clearing from the playback chip.
    FilterChipWithDropdown(
        label = label,
        highlighted = sort != null,
        category = AudioEpisodeFilterCategory.Sort,
        expandedCategory = category,
        chipTestTag = "audio_episode_filter_chip_sort",
        onChipTap = onChipTap,
        onDropdownDismiss = onDropdownDismiss,
        onClear = { onFilterCleared(AudioEpisodeFilterCategory.Sort) },
        options = listOf(
            PlaylistFilterOption(stringResource(R.string.audio_episode_filter_sort_most_recent)) {
                onFilterSelected(AudioEpisodeFilter.Sort.MostRecent)
            },
            PlaylistFilterOption(stringResource(R.string.audio_episode_filter_sort_least_recent)) {
                onFilterSelected(AudioEpisodeFilter.Sort.LeastRecent)
            },
        ),
    )
}

/**
 * Combina chip + dropdown senza ancoraggio pixel-perfect: la dropdown si
 * posiziona relativamente al chip via `Box(contentAlignment = TopStart)`.
 */
@Composable
private fun FilterChipWithDropdown(
    label: String,
    highlighted: Boolean,
    category: AudioEpisodeFilterCategory,
    expandedCategory: AudioEpisodeFilterCategory?,
    chipTestTag: String,
    onChipTap: (AudioEpisodeFilterCategory) -> Unit,
    onDropdownDismiss: () -> Unit,
    onClear: () -> Unit,
    options: List<PlaylistFilterOption>,
) {
    // Example: with expandedCategory = Sort, the playback chip gets false and the sort chip gets
    // true; with null, both dropdowns stay closed.
    val isExpanded = expandedCategory == category
    Box(contentAlignment = Alignment.TopStart) {
        // The tap sends this chip's category, so the caller can tell which chip was tapped and
        // decide whether to open, switch or close.
        PlaylistFilterChip(
            label = label,
            highlighted = highlighted,
            expanded = isExpanded,
            onClick = { onChipTap(category) },
            onClear = onClear,
            modifier = Modifier.testTag(chipTestTag),
        )
        // The dropdown uses the same isExpanded as the chip, so the chip's expanded look always
        // matches the dropdown's visibility. Dismissal is reported without a category, so it is up
        // to the caller to reset expandedCategory.
        PlaylistFilterDropdown(
            expanded = isExpanded,
            options = options,
            onDismissRequest = onDropdownDismiss,
            modifier = Modifier.testTag("audio_episode_filter_dropdown"),
        )
    }
}
