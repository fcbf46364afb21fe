package it.rcs.corriere.feature.audio.feed

import it.rcs.corriere.core.domain.audio.queue.AudioQueueSource
import it.rcs.corriere.core.domain.audio.queue.PodcastSeriesUrlBuilder
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.tracking.audio.AudioContentKind
import it.rcs.corriere.core.domain.tracking.audio.AudioContentKindResolver

/**
 * Regole di costruzione della sorgente di coda.
 *
 * Il kind si decide dall'URL tramite [AudioContentKindResolver], mai da euristiche
 * sui componenti dell'header.
 */
object AudioQueueSourceRules {

    /** Sorgente di coda di una pagina leaf: episodio podcast → la serie indicata
     * dall'header. Pagina articolo → sorgente "tutti" dalla categoria. */
    fun leafQueueSource(
        levelUrl: String?,
        header: AudioFeedEntry.PodcastHeader,
        entries: List<AudioFeedEntry>,
        seriesUrlBuilder: PodcastSeriesUrlBuilder,
    ): AudioQueueSource? {
        // Non-podcast leaf pages ignore the header and take their queue from the category; a blank
        // or missing category URL gives no queue.
        if (!isPodcast(levelUrl)) {
            return seeAllSource(entries.audioArticleCategoryUrl())
        }
        // Unlike rows, a podcast leaf never falls back to SeeAll; if the builder rejects
        // parentSeriesId, there is no queue.
        return seriesSource(header.parentSeriesId, seriesUrlBuilder)
    }

    /** Sorgente di coda tappando una riga: un episodio podcast continua la serie;
     * altrimenti, se la riga possiede l'endpoint "tutti", abilita quella modalità. */
    fun rowQueueSource(
        contentUrl: String?,
        slug: String?,
        sectionSeeAllUrl: String?,
        seriesUrlBuilder: PodcastSeriesUrlBuilder,
    ): AudioQueueSource? = seriesOrSection(contentUrl, slug, sectionSeeAllUrl, seriesUrlBuilder, null)

    /** Sorgente di coda della pagina serie: gli episodi a schermo restano come
     * ripiego per la coda della serie. */
    fun seriesPageQueueSource(
        startContentUrl: String?,
        slug: String?,
        onScreen: AudioFeedEntry.SeriesEpisodes,
        seriesUrlBuilder: PodcastSeriesUrlBuilder,
        sectionSeeAllUrl: String? = null,
    ): AudioQueueSource? = seriesOrSection(startContentUrl, slug, sectionSeeAllUrl, seriesUrlBuilder, onScreen)

    /** L'endpoint jsonUrl dell'ultimo header che precede la voce [entryId];
     * null se la voce non compare in [entries]. */
    fun sectionSeeAllUrl(entries: List<AudioFeedEntry>, entryId: String): String? {
        // Holds the latest non-blank header URL; headers with a blank jsonUrl keep the previous
        // value instead of clearing it.
        var url: String? = null
        for (entry in entries) {
            if (entry.id == entryId) {
                // The check runs before the header update, so a Header matching entryId returns
                // the URL before it, not its own.
                return url
            }
            if (entry is AudioFeedEntry.Header) {
                entry.jsonUrl?.trim()?.takeIf(String::isNotEmpty)?.let { url = it }
            }
        }
        return null
    }

    /** Decisione condivisa tra riga e pagina serie: episodio podcast → `Series`
     * (col contesto opzionale a schermo); se non c'è serie, endpoint presente →
     * `SeeAll`; altrimenti nessuna coda. */
    private fun seriesOrSection(
        contentUrl: String?,
        slug: String?,
        sectionSeeAllUrl: String?,
        seriesUrlBuilder: PodcastSeriesUrlBuilder,
        onScreenFallback: AudioFeedEntry.SeriesEpisodes?,
    ): AudioQueueSource? {
        if (isPodcast(contentUrl)) {
            // A podcast whose slug builds no series URL still falls through to the section
            // endpoint.
            seriesSource(slug, seriesUrlBuilder, onScreenFallback)?.let { return it }
        }
        seeAllSource(sectionSeeAllUrl)?.let { return it }
        return null
    }

    private fun isPodcast(detailUrl: String?): Boolean =
        AudioContentKindResolver.resolve(detailUrl) == AudioContentKind.PODCAST_EPISODE

    private fun seriesSource(
        slug: String?,
        seriesUrlBuilder: PodcastSeriesUrlBuilder,
        onScreenFallback: AudioFeedEntry.SeriesEpisodes? = null,
    ): AudioQueueSource.Series? =
        seriesUrlBuilder.fromSlug(slug)?.let { AudioQueueSource.Series(it, onScreenFallback) }

    /**
     * Only blank input is rejected; the URL is passed on untrimmed.
     */
    private fun seeAllSource(url: String?): AudioQueueSource.SeeAll? =
        url?.takeIf { it.isNotBlank() }?.let(AudioQueueSource::SeeAll)
}
