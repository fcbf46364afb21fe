/*
 * Holds four composable lambda values. Each calls SeriesEpisodesSection with a fixed model and
 * empty click, play and seek-to-live callbacks, so invoking one only renders the section and
 * reacts to no input.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.designsystem.components.audio.model.SeasonModel
import it.rcs.corriere.core.designsystem.components.audio.model.SeriesEpisodesModel

/**
 * Sample renderings of [SeriesEpisodesSection] with no-op callbacks:
 * multi-season, single-season, a season without episodes and continuous news.
 */
internal val `lambda$1313694173`: @Composable () -> Unit = {
        SeriesEpisodesSection(
            data = PREVIEW_MULTI,
            onEpisodeClick = {},
            onEpisodePlayClick = {},
            onSeekToLive = {},
        )
    }

/**
 * Reads the shared PREVIEW_SINGLE constant, so any change to that model also changes what this
 * lambda renders.
 */
internal val `lambda$592478849`: @Composable () -> Unit = {
        SeriesEpisodesSection(
            data = PREVIEW_SINGLE,
            onEpisodeClick = {},
            onEpisodePlayClick = {},
            onSeekToLive = {},
        )
    }

/**
 * Builds its model inline instead of reading a shared constant: one season titled "stagione 1"
 * with an empty episode list.
 */
internal val `lambda$203620478`: @Composable () -> Unit = {
        SeriesEpisodesSection(
            data =
                SeriesEpisodesModel(
                    seriesId = "series-episodes-empty",
                    seasons = listOf(SeasonModel(seasonTitle = "stagione 1", episodes = emptyList())),
                ),
            onEpisodeClick = {},
            onEpisodePlayClick = {},
            onSeekToLive = {},
        )
    }

/**
 * Passes PREVIEW_CONTINUOUS, and onSeekToLive stays a no-op as in the other lambdas, so a
 * seek-to-live request does nothing here.
 */
internal val `lambda$-1181434510`: @Composable () -> Unit = {
        SeriesEpisodesSection(
            data = PREVIEW_CONTINUOUS,
            onEpisodeClick = {},
            onEpisodePlayClick = {},
            onSeekToLive = {},
        )
    }
