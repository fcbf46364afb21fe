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

private val PREVIEW_EPISODE =
    EpisodeItemModel(
        episodeId = "ep-1",
        title = "Ep. 6 - Le vacanze e lo sport",
        date = null,
        author = "Nome Cognome",
        durationFormatted = null,
        episodeOf = null,
        publicationTime = "13:50",
        pdfUrl = null,
        withSubtitles = true,
        isAvailable = true,
        type = "firme",
    )

/**
 * A single season shows no chip, only the count label.
 */
private val PREVIEW_SINGLE =
    SeriesEpisodesModel(
        id = "series-episodes-single",
        seasons = listOf(SeasonModel(title = "stagione 1", episodes = listOf(PREVIEW_EPISODE))),
    )

/**
 * The second season's episode gets its own id so the two seasons do not share one.
 */
private val PREVIEW_MULTI =
    SeriesEpisodesModel(
        id = "series-episodes-multi",
        seasons =
            listOf(
                SeasonModel(title = "stagione 1", episodes = listOf(PREVIEW_EPISODE)),
                SeasonModel(title = "stagione 2", episodes = listOf(PREVIEW_EPISODE.copy(episodeId = "ep-2"))),
            ),
    )

/**
 * A CONTINUOUS series with a subtitle makes the frequency label replace the episodes count.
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
                                episodeId = "cont-1",
                                title = "La rassegna del giorno",
                                episodeNumber = EpisodeNumberDisplay.Date("01 LUG 2026"),
                            ),
                        ),
                ),
            ),
        subtitle = "Ogni giorno",
        continuity = PodcastContinuity.CONTINUOUS,
    )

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

@Preview(name = "Series episodes section empty light", locale = "it")
@Composable
private fun SeriesEpisodesSectionEmptyPreview() {
    CorriereTheme(darkTheme = false) {
        // Empty seasons make the section render nothing at all.
        SeriesEpisodesSection(
            model = SeriesEpisodesModel(id = "series-episodes-empty", seasons = emptyList()),
            onEpisodeClick = {},
            onPlayClick = {},
            onMoreClick = {},
        )
    }
}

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
