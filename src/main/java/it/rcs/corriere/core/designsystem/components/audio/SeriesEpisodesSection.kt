/*
 * Shows a podcast series' episodes one season at a time, with a header row above the list.
 * SeriesEpisodesSection keeps the chosen season index in saveable state keyed by the model id,
 * clamps it to the seasons that exist, and passes that season to the header row and the body. The
 * header row shows either a frequency label or an episode count, plus a dropdown chip when there
 * is more than one season. Picking a season in the chip writes the new index back through
 * onSeasonSelected, so the parent recomposes with the new season. The body either shows an
 * empty-state line or hands the episodes and every click and state callback to EpisodeListSection.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeItemModel
import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeListModel
import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeNumberDisplay
import it.rcs.corriere.core.designsystem.components.audio.model.SeasonModel
import it.rcs.corriere.core.designsystem.components.audio.model.SeriesEpisodesModel
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.bodyLargeReading
import it.rcs.corriere.core.designsystem.theme.CorriereFullShape
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.domain.feed.audio.model.PodcastContinuity

/**
 * Shared episode fixture for the previews; the other fixtures copy it and change only a few
 * fields.
 */
private val PREVIEW_EPISODE =
    EpisodeItemModel(
        id = "ep-1",
        title = "Ep. 6 - Le vacanze e lo sport",
        imageUrl = null,
        availableFromDate = null,
        author = "Nome Cognome",
        durationFormatted = null,
        episodeNumberLabel = null,
        episodeNumberValue = null,
        isAvailable = true,
        showSeparator = false,
        category = "firme",
    )

private val PREVIEW_SINGLE =
    SeriesEpisodesModel(
        id = "series-episodes-single",
        seasons = listOf(SeasonModel(title = "stagione 1", episodes = listOf(PREVIEW_EPISODE))),
    )

/**
 * The second season copies the fixture with a new id so the two seasons do not hold the same
 * episode id.
 */
private val PREVIEW_MULTI =
    SeriesEpisodesModel(
        id = "series-episodes-multi",
        seasons =
            listOf(
                SeasonModel(title = "stagione 1", episodes = listOf(PREVIEW_EPISODE)),
                SeasonModel(title = "stagione 2", episodes = listOf(PREVIEW_EPISODE.copy(id = "ep-2"))),
            ),
    )

/**
 * CONTINUOUS continuity with a non-blank subtitle makes resolveFrequencyLabel return "Ogni
 * giorno", so this preview shows the frequency label instead of the episode count.
 */
private val PREVIEW_CONTINUOUS =
    SeriesEpisodesModel(
        id = "series-episodes-continuous",
        seasons =
            listOf(
                SeasonModel(
                    title = "stagione 1",
                    episodes =
                        listOf(
                            PREVIEW_EPISODE.copy(
                                id = "cont-1",
                                title = "La rassegna del giorno",
                                numberDisplay = EpisodeNumberDisplay.Date("01 LUG 2026"),
                            ),
                        ),
                ),
            ),
        subtitle = "Ogni giorno",
        continuity = PodcastContinuity.CONTINUOUS,
    )

/**
 * Composes [EpisodeListSection] for the selected season plus an episodes-count (or frequency)
 * label and, when there is more than one season, a season dropdown chip. Renders nothing when
 * there are no seasons.
 *
 * @param showsEpisodeCount Shows the episodes-count label when no frequency label applies.
 */
@Composable
fun SeriesEpisodesSection(
    model: SeriesEpisodesModel,
    onEpisodeClick: (episodeId: String) -> Unit,
    onPlayClick: (episodeId: String) -> Unit,
    onMoreClick: (episodeId: String) -> Unit,
    modifier: Modifier = Modifier,
    showsEpisodeCount: Boolean = true,
    onShareClick: (episodeId: String) -> Unit = {},
    onToggleSaveClick: (episodeId: String) -> Unit = {},
    isSavedForId: (episodeId: String) -> Boolean = { false },
    isPlayingForId: (episodeId: String) -> Boolean = { false },
) {
    // The early return comes before rememberSaveable, so an empty model creates no saved index.
    // Without it, coerceIn(0, -1) would throw, because lastIndex is -1.
    if (model.seasons.isEmpty()) return

    // Keying on model.id starts a different series again at index 0. The value also survives
    // configuration changes and process recreation, because rememberSaveable stores it.
    var selectedSeasonIndex by rememberSaveable(model.id) { mutableIntStateOf(0) }
    // The clamp covers a saved index that is now out of range. For example, a saved index of 3
    // with 2 seasons gives lastIndex 1, so season 1 is shown. The stored value itself is not
    // rewritten.
    val selectedIndex = selectedSeasonIndex.coerceIn(0, model.seasons.lastIndex)
    val activeSeason = model.seasons[selectedIndex]

    Column(
        modifier = modifier.testTag("series-episodes-section-root").fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.lg),
    ) {
        // totalEpisodes counts only the selected season's episodes, so the count changes when the
        // user switches season.
        SelectorRow(
            seasons = model.seasons,
            selectedIndex = selectedIndex,
            totalEpisodes = activeSeason.episodes.size,
            frequencyLabel = resolveFrequencyLabel(model),
            showsEpisodeCount = showsEpisodeCount,
            onSeasonSelected = { index -> selectedSeasonIndex = index },
        )
        SeriesEpisodesBody(
            season = activeSeason,
            onEpisodeClick = onEpisodeClick,
            onPlayClick = onPlayClick,
            onMoreClick = onMoreClick,
            onShareClick = onShareClick,
            onToggleSaveClick = onToggleSaveClick,
            isSavedForId = isSavedForId,
            isPlayingForId = isPlayingForId,
        )
    }
}

/**
 * Chooses the mutually-exclusive leading label — frequency vs episodes-count — and shows the
 * season dropdown chip when there is more than one season. Each label gets its own test tag so
 * tests can tell the two apart.
 */
@Composable
private fun SelectorRow(
    seasons: List<SeasonModel>,
    selectedIndex: Int,
    totalEpisodes: Int,
    frequencyLabel: String?,
    showsEpisodeCount: Boolean,
    onSeasonSelected: (Int) -> Unit,
) {
    // A frequency label always wins, even when showsEpisodeCount is false. Otherwise the count
    // string is formatted with totalEpisodes, or the label is null when the count is hidden.
    val label: String? =
        frequencyLabel ?: if (showsEpisodeCount) stringResource(R.string.ds_audio_episodes_count, totalEpisodes) else null
    // This flag only picks which test tag EpisodesMetaLabel uses. The visible styling is the same
    // for both labels.
    val isFrequency = frequencyLabel != null
    val rowModifier =
        Modifier
            .testTag("series-episodes-section-selector")
            .fillMaxWidth()
            .padding(horizontal = Spacing.feedHorizontal, vertical = Spacing.lg)

    when {
        // With several seasons the chip is always shown. The label is optional and is pushed to
        // the far end by SpaceBetween.
        seasons.size > 1 ->
            Row(
                modifier = rowModifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SeasonDropdownChip(seasons, selectedIndex, onSeasonSelected)
                if (label != null) EpisodesMetaLabel(text = label, isFrequency = isFrequency)
            }

        // A single season shows only the label. Height comes after padding in the chain, so the
        // content area gets the chip's height and the row lines up with the multi-season layout.
        label != null ->
            Row(
                modifier = rowModifier.height(SeriesEpisodesSectionDefaults.ChipHeight),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                EpisodesMetaLabel(text = label, isFrequency = isFrequency)
            }
        // else: nothing at all for single-season + episode-count hidden — row omitted entirely.
    }
}

/**
 * A null subtitle returns null at once. Otherwise the subtitle is trimmed and returned only for
 * CONTINUOUS series, so "  Ogni giorno " becomes "Ogni giorno", while a blank subtitle or any
 * other continuity gives null.
 */
private fun resolveFrequencyLabel(model: SeriesEpisodesModel): String? {
    val subtitle = model.subtitle?.trim() ?: return null
    return if (model.continuity == PodcastContinuity.CONTINUOUS && subtitle.isNotBlank()) subtitle else null
}

/**
 * Picks one of two test tags so tests can tell a frequency label from an episode count with the
 * same look.
 */
@Composable
private fun EpisodesMetaLabel(
    text: String,
    isFrequency: Boolean,
) {
    Text(
        text = text,
        modifier = Modifier.testTag(if (isFrequency) "series-episodes-section-frequency-label" else "series-episodes-section-episodes-count"),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodySmall,
    )
}

@Composable
private fun SeasonDropdownChip(
    seasons: List<SeasonModel>,
    selectedIndex: Int,
    onSeasonSelected: (Int) -> Unit,
) {
    // The open/closed state uses plain remember, so it belongs to this chip only and is not
    // restored after recreation, unlike the selected season.
    var expanded by remember { mutableStateOf(false) }
    // Accent color for the chip's text, icon and outline border.
    val accent = MaterialTheme.extendedColors.colorAccent

    // The Box wraps both the chip and the menu so the DropdownMenu is placed relative to the chip.
    Box(contentAlignment = Alignment.TopStart) {
        // Modifier order matters here. The clip comes before the background and clickable, so the
        // fill and the ripple follow the full shape. The padding comes after clickable, so the
        // whole chip, padding included, responds to taps.
        Row(
            modifier =
                Modifier
                    .testTag("series-episodes-section-selector-chip")
                    .height(SeriesEpisodesSectionDefaults.ChipHeight)
                    .clip(CorriereFullShape)
                    .background(MaterialTheme.colorScheme.surface)
                    .border(SeriesEpisodesSectionDefaults.ChipBorder, accent, CorriereFullShape)
                    .clickable { expanded = !expanded }
                    .padding(
                        start = Spacing.md,
                        end = Spacing.sm,
                        top = Spacing.base,
                        bottom = Spacing.base,
                    ),
            horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // selectedIndex arrives already clamped by SeriesEpisodesSection, so this indexing
            // stays within the list.
            Text(
                text = displayTitle(seasons[selectedIndex]),
                color = accent,
                style = MaterialTheme.typography.bodySmall,
            )
            // The arrow points up while the menu is open and down while it is closed, following
            // expanded.
            Icon(
                imageVector = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                contentDescription = stringResource(R.string.ds_audio_cd_season_selector),
                modifier = Modifier.height(SeriesEpisodesSectionDefaults.ChipIconSize),
                tint = accent,
            )
        }
        // Dismissing the menu, for example by tapping outside it, only closes it and leaves the
        // selection unchanged.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Every season is listed, including the one already selected. Choosing an item reports
            // its index to the parent first and then closes the menu.
            seasons.forEachIndexed { index, season ->
                DropdownMenuItem(
                    text = { Text(displayTitle(season)) },
                    onClick = {
                        onSeasonSelected(index)
                        expanded = false
                    },
                    modifier = Modifier.testTag("series-episodes-section-selector-dropdown-item"),
                )
            }
        }
    }
}

/**
 * Capitalizes the first letter of the season title (e.g. "stagione 2" becomes "Stagione 2").
 */
private fun displayTitle(season: SeasonModel): String =
    season.title.replaceFirstChar {
        // titlecase is used instead of uppercase because it returns a String suited to title text.
        // An empty title passes through unchanged, because replaceFirstChar does nothing when
        // there is no character.
        if (it.isLowerCase()) it.titlecase() else it.toString()
    }

/**
 * An empty season renders the empty-state line ([R.string.ds_audio_no_episodes]) instead of
 * the episode list.
 */
@Composable
private fun SeriesEpisodesBody(
    season: SeasonModel,
    onEpisodeClick: (episodeId: String) -> Unit,
    onPlayClick: (episodeId: String) -> Unit,
    onMoreClick: (episodeId: String) -> Unit,
    onShareClick: (episodeId: String) -> Unit,
    onToggleSaveClick: (episodeId: String) -> Unit,
    isSavedForId: (episodeId: String) -> Boolean,
    isPlayingForId: (episodeId: String) -> Boolean,
) {
    // An empty season still keeps the header row above it, so the user can switch to another
    // season.
    if (season.episodes.isEmpty()) {
        Text(
            text = stringResource(R.string.ds_audio_no_episodes),
            modifier =
                Modifier
                    .padding(horizontal = Spacing.feedHorizontal)
                    .testTag("series-episodes-section-empty-label"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLargeReading,
        )
        // The return skips EpisodeListSection, so no list is built for a season with no episodes.
        return
    }

    // The list model's id is the season title, so the id changes whenever the selected season
    // changes.
    EpisodeListSection(
        model =
            EpisodeListModel(
                id = season.title,
                episodes = season.episodes,
            ),
        onEpisodeClick = onEpisodeClick,
        onPlayClick = onPlayClick,
        onMoreClick = onMoreClick,
        onShareClick = onShareClick,
        onToggleSaveClick = onToggleSaveClick,
        isSavedForId = isSavedForId,
        isPlayingForId = isPlayingForId,
    )
}

/**
 * The multi-season preview shows the dropdown chip together with the episode-count label.
 */
@Preview(name = "Series episodes section multi-season light", locale = "it")
@Composable
private fun SeriesEpisodesSectionMultiSeasonLightPreview() {
    CorriereTheme(darkTheme = false) {
        SeriesEpisodesSection(
            model = PREVIEW_MULTI,
            onEpisodeClick = {},
            onPlayClick = {},
            onMoreClick = {},
        )
    }
}

/**
 * The single-season preview has no chip and shows only the count row at chip height, in the dark
 * theme.
 */
@Preview(name = "Series episodes section single-season dark", locale = "it")
@Composable
private fun SeriesEpisodesSectionSingleDarkPreview() {
    CorriereTheme(darkTheme = true) {
        SeriesEpisodesSection(
            model = PREVIEW_SINGLE,
            onEpisodeClick = {},
            onPlayClick = {},
            onMoreClick = {},
        )
    }
}

/**
 * Previews the empty-seasons case, which returns before any layout, so it renders nothing.
 */
@Preview(name = "Series episodes section empty light", locale = "it")
@Composable
private fun SeriesEpisodesSectionEmptyPreview() {
    CorriereTheme(darkTheme = false) {
        SeriesEpisodesSection(
            model = SeriesEpisodesModel(id = "series-episodes-empty", seasons = emptyList()),
            onEpisodeClick = {},
            onPlayClick = {},
            onMoreClick = {},
        )
    }
}

/**
 * Previews the frequency label taking the place of the episode count for a continuous series.
 */
@Preview(name = "Series episodes section continuous light", locale = "it")
@Composable
private fun SeriesEpisodesSectionContinuousPreview() {
    CorriereTheme(darkTheme = false) {
        SeriesEpisodesSection(
            model = PREVIEW_CONTINUOUS,
            onEpisodeClick = {},
            onPlayClick = {},
            onMoreClick = {},
        )
    }
}
