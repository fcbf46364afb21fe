package it.rcs.corriere.shell.player

import it.rcs.corriere.core.audioplayer.api.AudioQueue
import it.rcs.corriere.core.domain.audio.player.AudioPlayableContentType
import it.rcs.corriere.core.domain.audio.player.PlayableAudioContent
import it.rcs.corriere.core.domain.audio.queue.AudioSeeAllEpisode
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.feed.audio.model.flattenedEpisodes
import it.rcs.corriere.core.domain.tracking.audio.AudioContentKind
import it.rcs.corriere.core.domain.tracking.audio.AudioContentKindResolver

/**
 * Builds [QueueTrackingMaps] from the shell's audio content. Each `of...` entry point knows
 * only its own content shape; all of them shape the result through the private helpers below.
 *
 * Invariants:
 *  - Membership: an attribute is emitted only for ids present in the registered
 *    `AudioQueue`, and only when non-blank on its own content.
 */
object QueueItemTracking {

    /**
     * From a [feed entry][entry] + its [queue]: the entry's own item sources, restricted to the
     * ids registered in the queue. Entry kinds without playable items contribute nothing.
     *
     * [leaf] supplies the parent-series title, the publication date and content kind of a
     * single-leaf entry, the signature, and the series-membership check.
     */
    fun ofFeedEntry(
        entry: AudioFeedEntry,
        queue: AudioQueue,
        leaf: LeafTrackingContext,
    ): QueueTrackingMaps {
        // Built once as a set, so each membership test in the filter is a set lookup.
        val registered = queue.items.map { it.id }.toSet()
        // Filtering comes before mapping, so a podcast header whose id is not registered gets no
        // share, web, date or kind entry. Output order follows the entry, not the queue.
        val sources = itemSources(entry, leaf).filter { it.id in registered }
        // copy replaces the signature map outright. It is keyed by the entry id, and is empty for
        // other entry kinds or a blank signature.
        return ofSources(sources, parentSeriesTitle = leaf.seriesTitle).copy(
            // only a podcast header entry carries a signature
            signatures = leafSignature(entry, leaf.signature),
        )
    }

    /**
     * From a series + its [queue]: attributes its queued episode rows ([sourcesIn]). Every row
     * is of the level series when the queue was started from a series entry; otherwise only
     * rows whose parent series is the current level's series.
     */
    fun ofSeriesQueue(
        series: AudioFeedEntry.SeriesEpisodes,
        queue: AudioQueue,
        startId: String,
        startEntry: AudioFeedEntry,
        leaf: LeafTrackingContext,
    ): QueueTrackingMaps {
        // Evaluated once. When the start entry is a SeriesEpisodes, every queued row counts as
        // level series, whatever its own parent series id and even when the level id is blank.
        val levelSeriesStart = isLevelSeriesStart(startEntry)
        return ofRemoteSources(
            sourcesIn(series, queue) { levelSeriesStart || leaf.isOfLevelSeries(it.parentSeriesId) },
            startId,
            startEntry,
            leaf,
        )
    }

    /**
     * From a "see all" queue: attributes the queued rows and cards, each of the level series
     * only when its parent series is the current level's series.
     */
    fun ofSeeAllQueue(
        episodes: List<AudioSeeAllEpisode>,
        queue: AudioQueue,
        startId: String,
        startEntry: AudioFeedEntry,
        leaf: LeafTrackingContext,
    ): QueueTrackingMaps {
        val registered = queue.items.map { it.id }.toSet()
        // The when has no else, so a new AudioSeeAllEpisode subtype fails to compile until it is
        // mapped here.
        val sources = episodes
            .filter { it.id in registered }
            .map { episode ->
                when (episode) {
                    is AudioSeeAllEpisode.Row ->
                        episode.episode.toSource(leaf.isOfLevelSeries(episode.episode.parentSeriesId))
                    is AudioSeeAllEpisode.Card ->
                        episode.episode.toSource(leaf.isOfLevelSeries(episode.episode.parentSeriesId))
                }
            }
        return ofRemoteSources(sources, startId, startEntry, leaf)
    }

    /**
     * From an article series + its [queue]: attributes its queued rows ([sourcesIn]), none of
     * them of the level series, with no parent-series title.
     */
    fun ofArticleSeriesQueue(
        series: AudioFeedEntry.SeriesEpisodes,
        queue: AudioQueue,
    ): QueueTrackingMaps = ofSources(sourcesIn(series, queue) { false }, parentSeriesTitle = null)

    /** Content-kind mapper for a [PlayableAudioContent]. */
    fun kindOf(content: PlayableAudioContent): AudioContentKind = when (content.contentType) {
        // The when has no else, so a new content type fails to compile until it is given a kind
        // here.
        AudioPlayableContentType.PODCAST -> AudioContentKind.PODCAST_EPISODE
        AudioPlayableContentType.AUDIO_NEWS -> AudioContentKind.AUDIO_ARTICLE
    }

    // --- internals ------------------------------------------------------------------------

    /**
     * Per-id attribute maps of [sources]: share URLs (shareable sources only), web URLs,
     * publication dates, content kinds (known or resolved from the content URL) and, when
     * [parentSeriesTitle] is non-blank, that title for every source of the level series.
     */
    private fun ofSources(
        sources: List<ItemSource>,
        parentSeriesTitle: String?,
    ): QueueTrackingMaps {
        // A blank title counts as absent, so parentSeriesTitles stays empty rather than holding
        // blank strings.
        val seriesTitle = parentSeriesTitle?.takeIf { it.isNotBlank() }
        // Share URLs reuse webUrl, limited to shareable sources. A non-shareable source can still
        // appear in webUrls.
        val shareUrls = valuesOf(sources.filter { it.isShareable }) { it.webUrl }
        val webUrls = valuesOf(sources) { it.webUrl }
        val publicationDates = valuesOf(sources) { it.publicationDate }
        // Unlike the other maps, every source gets a kind, because the resolver fills any missing
        // one. Duplicate ids keep the last.
        val contentKinds = sources.associate { source ->
            source.id to (source.knownKind ?: AudioContentKindResolver.resolve(source.contentUrl))
        }
        // Only sources flagged isOfLevelSeries get the title. For example, three sources with one
        // flagged give a one-entry map.
        val parentSeriesTitles = seriesTitle
            ?.let { title -> sources.filter { it.isOfLevelSeries }.associate { it.id to title } }
            .orEmpty()
        return QueueTrackingMaps(
            shareUrls,
            webUrls,
            publicationDates,
            contentKinds = contentKinds,
            podcastSeries = parentSeriesTitles,
        )
    }

    /** Shared make-up for the remote-row queues: the sources map through [ofSources] with the
     *  leaf's parent-series title, and the start item's attributes are added only when
     *  [startEntry] is a `PodcastHeader`. */
    private fun ofRemoteSources(
        sources: List<ItemSource>,
        startId: String,
        startEntry: AudioFeedEntry,
        leaf: LeafTrackingContext,
    ): QueueTrackingMaps {
        val maps = ofSources(sources, leaf.seriesTitle)
        val header = startEntry as? AudioFeedEntry.PodcastHeader ?: return maps
        return maps.withLeafStart(startId, header, leaf)
    }

    /**
     * Empty for any non-header entry and for a null or blank signature.
     */
    private fun leafSignature(entry: AudioFeedEntry, signature: String?): Map<String, String> =
        if (entry is AudioFeedEntry.PodcastHeader) singleValue(entry.id, signature) else emptyMap()

    /** The item sources an entry exposes; a podcast header is a single leaf described by [leaf]. */
    private fun itemSources(entry: AudioFeedEntry, leaf: LeafTrackingContext): List<ItemSource> = when (entry) {
        is AudioFeedEntry.SeriesEpisodes ->
            entry.flattenedEpisodes().map { it.toSource(isOfLevelSeries = true) }
        is AudioFeedEntry.ListVerticalEpisodes ->
            entry.episodes.map { it.toSource(leaf.isOfLevelSeries(it.parentSeriesId)) }
        is AudioFeedEntry.ListHorizontalBig -> episodeSources(entry.children)
        is AudioFeedEntry.ListHorizontalSmall -> episodeSources(entry.children)
        is AudioFeedEntry.ListVertical -> episodeSources(entry.children)
        is AudioFeedEntry.PodcastHeader -> listOf(
            ItemSource(entry.id, null, entry.shareUrl, leaf.publicationDate, leaf.contentKind, true, true),
        )
        else -> emptyList()
    }
}
