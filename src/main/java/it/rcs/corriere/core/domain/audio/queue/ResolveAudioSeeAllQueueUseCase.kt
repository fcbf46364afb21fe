package it.rcs.corriere.core.domain.audio.queue

import it.rcs.corriere.core.domain.feed.audio.model.AudioCarouselChild
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.feed.audio.model.flattenedEpisodes
import it.rcs.corriere.core.domain.feed.audio.model.isPlayable
import it.rcs.corriere.core.domain.feed.audio.repository.AudioFeedRepository

/**
 * Flattens an audio feed page into a list of [AudioSeeAllEpisode]s so the See-All composer can enqueue
 * **the whole collection** (fetched the same way as [ResolvePodcastSeriesQueueUseCase]).
 *
 * Extraction strategy:
 *
 *  - **SeriesEpisodes** entries – use [flattenedEpisodes] and wrap every episode as an [AudioSeeAllEpisode.Row].
 *  - Otherwise – take `ListVerticalEpisodes` episodes as [AudioSeeAllEpisode.Row]s and the `Episode` children of
 *    `ListVertical` / `ListHorizontalBig` / `ListHorizontalSmall` carousels as [AudioSeeAllEpisode.Card]s.
 *  - Duplicates by id are collapsed, keeping the most playable copy (see [copyRank]).
 *
 * Returns `null` when no page is returned or nothing could be extracted.
 */
class ResolveAudioSeeAllQueueUseCase(private val repository: AudioFeedRepository) {

    suspend operator fun invoke(url: String?): List<AudioSeeAllEpisode>? {
        val page = url?.let { repository.fetchQueuePage(it) } ?: return null
        val items = flatten(page.entries)
        // An empty result becomes null, the same value as a missing page.
        return items.ifEmpty { null }
    }

    private fun flatten(entries: List<AudioFeedEntry>): List<AudioSeeAllEpisode> {
        // Series containers: their episodes become rows.
        val viaSeriesEpisodes = entries.filterIsInstance<AudioFeedEntry.SeriesEpisodes>()
            .flatMap { it.flattenedEpisodes() }
            .map { AudioSeeAllEpisode.Row(it) }

        // When any series container exists, list and carousel entries are ignored entirely, even
        // if they hold other episodes.
        val viaDirect = if (viaSeriesEpisodes.isNotEmpty()) {
            viaSeriesEpisodes
        } else {
            // No series container: walk the vertical episode lists (as [AudioSeeAllEpisode.Row]s) and the
            // carousels' `Episode` children (as [AudioSeeAllEpisode.Card]s).
            listAndCarouselEpisodes(entries)
        }
        // De-duplicate by id, preferring playable copies and, among equals, rows over cards.
        return dedupById(viaDirect)
    }

    /** Keep the most-playable copy of each id — see [copyRank]. Preserves first-seen ordering across the collection. */
    private fun dedupById(items: List<AudioSeeAllEpisode>): List<AudioSeeAllEpisode> {
        val best = LinkedHashMap<String, AudioSeeAllEpisode>()
        for (item in items) {
            val current = best[item.id]
            // Strict > means a later copy replaces the kept one only if it ranks higher, so ties
            // keep the first-seen copy. Replacing a value in a LinkedHashMap keeps the key's
            // original position, so order follows first appearance even when a later copy wins.
            if (current == null || copyRank(item) > copyRank(current)) best[item.id] = item
        }
        return best.values.toList()
    }

    private fun copyRank(item: AudioSeeAllEpisode): Int {
        val shapeRank = if (item is AudioSeeAllEpisode.Row) ROW_RANK else 0
        // A card counts as playable only when it is available and has a non-blank media URL; null
        // streamingData makes it unplayable.
        val playable = when (item) {
            is AudioSeeAllEpisode.Row -> item.episode.isPlayable()
            is AudioSeeAllEpisode.Card -> item.episode.isAvailable && !item.episode.streamingData?.mediaUrl.isNullOrBlank()
        }
        // Ranks: unplayable card 0, unplayable row 1, playable card 2, playable row 3. Playability
        // outweighs shape, so a playable card beats an unplayable row.
        return shapeRank + if (playable) PLAYABLE_RANK else 0
    }

    /** Scan over direct vertical-episodes lists + carousel children, returning typed entries. */
    private fun listAndCarouselEpisodes(entries: List<AudioFeedEntry>): List<AudioSeeAllEpisode> {
        val out = mutableListOf<AudioSeeAllEpisode>()
        for (entry in entries) {
            // Output keeps page order and each entry's own order; other entry kinds add nothing.
            when (entry) {
                is AudioFeedEntry.ListVerticalEpisodes ->
                    out += entry.episodes.map { AudioSeeAllEpisode.Row(it) }
                is AudioFeedEntry.ListVertical -> out += entry.children.episodeCards()
                is AudioFeedEntry.ListHorizontalBig -> out += entry.children.episodeCards()
                is AudioFeedEntry.ListHorizontalSmall -> out += entry.children.episodeCards()
                else -> Unit
            }
        }
        return out
    }

    private fun List<AudioCarouselChild>.episodeCards(): List<AudioSeeAllEpisode> =
        filterIsInstance<AudioCarouselChild.Episode>().map { AudioSeeAllEpisode.Card(it) }

    private companion object {
        const val ROW_RANK = 1
        const val PLAYABLE_RANK = 2
    }
}
