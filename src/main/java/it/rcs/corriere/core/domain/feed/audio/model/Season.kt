/*
 * Season title plus its episodes, kept in list order.
 */
package it.rcs.corriere.core.domain.feed.audio.model

data class Season(val title: String, val episodes: List<EpisodeItem>)
