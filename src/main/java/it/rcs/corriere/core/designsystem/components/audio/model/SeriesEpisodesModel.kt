/*
 * Groups a series' seasons under one id; subtitle defaults to null and continuity defaults to
 * CONTINUOUS.
 */
package it.rcs.corriere.core.designsystem.components.audio.model

import it.rcs.corriere.core.domain.feed.audio.model.PodcastContinuity

data class SeriesEpisodesModel(
    val id: String,
    val seasons: List<SeasonModel>,
    val subtitle: String? = null,
    val continuity: PodcastContinuity = PodcastContinuity.CONTINUOUS
)
