/*
 * Pairs an audio feed episode with the Media3 MediaItem used to play it.
 */
package it.rcs.corriere.core.audioplayer.service.auto

import androidx.media3.common.MediaItem
import it.rcs.corriere.core.domain.feed.audio.model.EpisodeItem

data class PlayableEpisode(
    val episode: EpisodeItem,
    val mediaItem: MediaItem
)
