/*
 * Builds media3 MediaItem nodes for the Android Auto browse tree: playable leaves from several
 * domain models, browsable folder nodes for series and seasons, and helpers that store and read
 * queue context in extras. Each playable* entry point returns null when there is no non-blank
 * media URL. Otherwise it maps fields into an AudioQueueItem, converts that through
 * MediaItemMapper.toMediaItem, and lets playable() copy the group title and queue context into
 * both the metadata extras and the request extras. withQueueIndex later adds an episode index to
 * both bundles. The read* functions check request extras before metadata extras, using the private
 * key constants that the writers also use.
 */
package it.rcs.corriere.core.audioplayer.service.auto

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import it.rcs.corriere.core.audioplayer.api.AudioContentType
import it.rcs.corriere.core.audioplayer.api.AudioQueueItem
import it.rcs.corriere.core.audioplayer.queue.MediaItemMapper
import it.rcs.corriere.core.domain.audio.audionews.model.AudioNewsItem
import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchContentType
import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem
import it.rcs.corriere.core.domain.audio.listening.model.ListeningItem
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistItem
import it.rcs.corriere.core.domain.bootstrap.model.AppCarPodcastSeries
import it.rcs.corriere.core.domain.feed.audio.model.EpisodeItem
import it.rcs.corriere.core.domain.feed.audio.model.Season

/** Costrutti MediaItem per l'albero di navigazione Android Auto. */
object AudioAutoMediaItemMappers {

    /**
     * Converts second-based durations to milliseconds, so 90 seconds becomes 90000 ms.
     */
    private const val MILLIS_PER_SECOND = 1000L
    /**
     * Price type values are chosen only from each item's isPremium flag: false gives 0 and true
     * gives 1.
     */
    private const val FREE_PRICE_TYPE = 0
    private const val PREMIUM_PRICE_TYPE = 1

    /**
     * Extras key holding the content style that children of a browsable node are shown with.
     */
    private const val EXTRAS_KEY_CONTENT_STYLE_BROWSABLE =
        "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT"
    /**
     * Prepended to the series author in seriesNode subtitles, so author "Rossi" becomes "di
     * Rossi".
     */
    private const val AUTHOR_PREFIX = "di "

    /**
     * [EpisodeItem] playable; senza [seriesId] esplicito usa la serie padre dell'episodio come
     * contesto di coda.
     */
    fun playableEpisode(
        episode: EpisodeItem,
        groupTitle: String? = null,
        seriesId: String? = null,
        seasonTitle: String? = null,
        seriesTitle: String? = null,
    ): MediaItem? {
        // Unavailable episodes yield null, so callers building lists have to drop nulls.
        if (!episode.isAvailable) return null
        // A null or whitespace-only URL yields null, because such an item cannot be played.
        val mediaUrl = episode.streamingData?.mediaUrl?.takeIf { it.isNotBlank() } ?: return null

        // A duration of 90 seconds becomes 90000 ms, and a missing duration stays null. When
        // seriesId is not given, the episode's parentSeriesId is used, so the episode still
        // carries series queue context for readQueueContext.
        return playable(
            AudioQueueItem(
                id = episode.id,
                title = episode.title.orEmpty(),
                author = episode.author,
                artworkUrl = episode.imageUrl,
                mediaUrl = mediaUrl,
                durationMs = episode.duration?.totalSeconds?.let { it * MILLIS_PER_SECOND },
                parentSeriesId = episode.parentSeriesId,
                parentSeriesUrl = episode.parentSeriesUrl,
                priceType = episode.priceType,
                contentType = AudioContentType.PODCAST_EPISODE,
            ),
            groupTitle = groupTitle,
            seriesId = seriesId ?: episode.parentSeriesId,
            seasonTitle = seasonTitle,
            seriesTitle = seriesTitle,
        )
    }

    /** [ListeningItem] come nodo foglia playable. */
    fun playableListening(item: ListeningItem, groupTitle: String? = null): MediaItem? {
        val meta = item.metadata
        // A null or blank metadata URL means no node is built.
        val mediaUrl = meta.mediaUrl?.takeIf { it.isNotBlank() } ?: return null
        // A non-positive durationMs is treated as unknown (null). No series id is passed, so only
        // a group title can add extras to this node.
        return playable(
            AudioQueueItem(
                id = item.id,
                title = meta.title,
                author = meta.author,
                artworkUrl = meta.artworkUrl,
                mediaUrl = mediaUrl,
                durationMs = meta.durationMs?.takeIf { it > 0L },
                parentSeriesId = null,
                parentSeriesUrl = null,
                priceType = if (meta.isPremium) PREMIUM_PRICE_TYPE else FREE_PRICE_TYPE,
                contentType = AudioContentType.PODCAST_EPISODE,
            ),
            groupTitle = groupTitle,
        )
    }

    /** [PlaylistItem] come nodo foglia playable. */
    fun playablePlaylist(item: PlaylistItem, groupTitle: String? = null): MediaItem? {
        val meta = item.metadata
        val mediaUrl = meta.mediaUrl?.takeIf { it.isNotBlank() } ?: return null
        // Mapped the same way as playableListening, including the duration and price rules.
        return playable(
            AudioQueueItem(
                id = item.id,
                title = meta.title,
                author = meta.author,
                artworkUrl = meta.artworkUrl,
                mediaUrl = mediaUrl,
                durationMs = meta.durationMs?.takeIf { it > 0L },
                parentSeriesId = null,
                parentSeriesUrl = null,
                priceType = if (meta.isPremium) PREMIUM_PRICE_TYPE else FREE_PRICE_TYPE,
                contentType = AudioContentType.PODCAST_EPISODE,
            ),
            groupTitle = groupTitle,
        )
    }

    /** [AudioNewsItem] come nodo foglia playable, con la categoria come contesto di coda. */
    fun playableAudioNews(
        item: AudioNewsItem,
        groupTitle: String? = null,
        categoryId: String? = null,
    ): MediaItem? {
        // mediaUrl is checked only for blank here, not for null.
        val mediaUrl = item.mediaUrl.takeIf { it.isNotBlank() } ?: return null
        // A duration of 45 seconds becomes 45000 ms, and 0 or less becomes null. categoryId is
        // stored as the news category so that readNewsQueueContext can rebuild the category queue
        // later.
        return playable(
            AudioQueueItem(
                id = item.id,
                title = item.title,
                author = item.author,
                artworkUrl = item.artworkUrl,
                mediaUrl = mediaUrl,
                durationMs = item.durationInSeconds?.takeIf { it > 0 }?.let { it * MILLIS_PER_SECOND },
                parentSeriesId = null,
                parentSeriesUrl = null,
                priceType = if (item.isPremium) PREMIUM_PRICE_TYPE else FREE_PRICE_TYPE,
                contentType = AudioContentType.AUDIO_NEWS,
            ),
            groupTitle = groupTitle,
            newsCategoryId = categoryId,
        )
    }

    /** [AudioSearchItem] (risultato ricerca) come nodo foglia playable. */
    fun playableSearchResult(item: AudioSearchItem, groupTitle: String? = null): MediaItem? {
        // A search result is played only if it has a non-blank URL; its queue content type comes
        // from its search content type.
        val mediaUrl = item.mediaUrl?.takeIf { it.isNotBlank() } ?: return null
        return playable(
            AudioQueueItem(
                id = item.id,
                title = item.title,
                author = item.author,
                artworkUrl = item.artworkUrl,
                mediaUrl = mediaUrl,
                durationMs = item.durationInSeconds?.takeIf { it > 0 }?.let { it * MILLIS_PER_SECOND },
                parentSeriesId = null,
                parentSeriesUrl = null,
                priceType = if (item.isPremium) PREMIUM_PRICE_TYPE else FREE_PRICE_TYPE,
                contentType = item.contentType.toQueueContentType(),
            ),
            groupTitle = groupTitle,
        )
    }

    /**
     * The when has no else branch, so adding a new AudioSearchContentType entry stops this from
     * compiling until it is mapped.
     */
    private fun AudioSearchContentType.toQueueContentType(): AudioContentType =
        when (this) {
            AudioSearchContentType.PODCAST -> AudioContentType.PODCAST_EPISODE
            AudioSearchContentType.AUDIO_NEWS -> AudioContentType.AUDIO_NEWS
        }

    /**
     * Converte [item] in [MediaItem] e, se presenti, aggiunge agli extras (metadata e request)
     * il titolo di gruppo e il contesto di coda; i valori vuoti vengono ignorati.
     */
    private fun playable(
        item: AudioQueueItem,
        groupTitle: String?,
        seriesId: String? = null,
        seasonTitle: String? = null,
        newsCategoryId: String? = null,
        seriesTitle: String? = null,
    ): MediaItem {
        // Any non-blank context value is enough to force extras to be rewritten.
        val hasQueueContext = !seriesId.isNullOrBlank() ||
            !seasonTitle.isNullOrBlank() ||
            !newsCategoryId.isNullOrBlank() ||
            !seriesTitle.isNullOrBlank()
        val base = MediaItemMapper.toMediaItem(item)
        // Fast path: with no non-blank group title and no context, the mapper's item is returned
        // unchanged.
        if (groupTitle.isNullOrBlank() && !hasQueueContext) return base

        // Copies the incoming bundle before adding keys, so the base item's bundles are not
        // modified. Null or blank values are skipped, and existing keys with other names are kept.
        val withContext: (Bundle) -> Bundle = { existing ->
            Bundle(existing).apply {
                // This is the same group title hint key that browsable writes.
                groupTitle?.takeIf { it.isNotBlank() }
                    ?.let { putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", it) }
                seriesId?.takeIf { it.isNotBlank() }?.let { putString(QUEUE_SERIES_ID, it) }
                seasonTitle?.takeIf { it.isNotBlank() }?.let { putString(QUEUE_SEASON_TITLE, it) }
                newsCategoryId?.takeIf { it.isNotBlank() }?.let { putString(QUEUE_NEWS_CATEGORY_ID, it) }
                seriesTitle?.takeIf { it.isNotBlank() }?.let { putString(QUEUE_PARENT_SERIES_TITLE, it) }
            }
        }

        // The same context goes into both bundles because the read* functions accept either one,
        // checking request extras first.
        val metaExtras = withContext(base.mediaMetadata.extras ?: Bundle())
        val reqExtras = withContext(base.requestMetadata.extras ?: Bundle())
        return base.buildUpon()
            .setMediaMetadata(base.mediaMetadata.buildUpon().setExtras(metaExtras).build())
            .setRequestMetadata(base.requestMetadata.buildUpon().setExtras(reqExtras).build())
            .build()
    }

    /**
     * Builds a non-playable folder node of album media type, with a hint for how its children are
     * styled.
     */
    fun browsable(
        mediaId: String,
        title: String,
        subtitle: String? = null,
        artworkUri: String? = null,
        iconResId: Int? = null,
        packageName: String? = null,
        groupTitle: String? = null,
        // Stile di contenuto "lista" per i nodi figli.
        contentStyle: Int = AudioAutoMediaId.CONTENT_STYLE_LIST,
    ): MediaItem {
        // An explicit artwork URI takes precedence over a drawable resource icon.
        val resolvedArtwork = resolveArtwork(artworkUri, iconResId, packageName)
        val extras = Bundle().apply {
            putInt(EXTRAS_KEY_CONTENT_STYLE_BROWSABLE, contentStyle)
            // Unlike playable(), any non-null group title is written here, even a blank one.
            if (groupTitle != null) {
                putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", groupTitle)
            }
        }
        val metadata = MediaMetadata.Builder()
            .setTitle(title)
            .setArtist(subtitle)
            .setIsBrowsable(true)
            .setIsPlayable(false)
            .setMediaType(MediaMetadata.MEDIA_TYPE_ALBUM)
            .setArtworkUri(resolvedArtwork)
            .setExtras(extras)
            .build()
        return MediaItem.Builder()
            .setMediaId(mediaId)
            .setMediaMetadata(metadata)
            .build()
    }

    /**
     * The mediaId is the series id with "_PODCAST_SERIES" appended, for example
     * "42_PODCAST_SERIES".
     */
    fun seriesNode(series: AppCarPodcastSeries, groupTitle: String? = null): MediaItem =
        browsable(
            mediaId = "${series.id}_PODCAST_SERIES",
            title = series.title,
            subtitle = series.author?.let { "$AUTHOR_PREFIX$it" },
            artworkUri = series.artworkUrl,
            groupTitle = groupTitle,
        )

    /**
     * The mediaId joins the series id and season title, for example "42|Stagione
     * 1_PODCAST_SEASON". Two seasons with the same title in one series therefore share an id.
     */
    fun seasonNode(
        seriesId: String,
        season: Season,
        artworkUri: String? = null,
    ): MediaItem =
        browsable(
            mediaId = "${seriesId}|${season.title}_PODCAST_SEASON",
            title = season.title,
            artworkUri = artworkUri,
        )

    private fun resolveArtwork(
        artworkUri: String?,
        iconResId: Int?,
        packageName: String?,
    ): Uri? =
        when {
            // Any non-blank artworkUri is parsed as it stands.
            !artworkUri.isNullOrBlank() -> Uri.parse(artworkUri)
            iconResId != null && packageName != null -> Uri.parse("$ANDROID_RESOURCE_SCHEME$packageName/$iconResId")
            else -> null
        }

    private const val ANDROID_RESOURCE_SCHEME = "android.resource://"

    /**
     * Extras keys shared by playable(), withQueueIndex and the read* functions; renaming one
     * breaks round-tripping of items already built.
     */
    private const val QUEUE_SERIES_ID = "corriere.auto.queue.series_id"
    private const val QUEUE_SEASON_TITLE = "corriere.auto.queue.season_title"
    private const val QUEUE_EPISODE_INDEX = "corriere.auto.queue.episode_index"
    private const val QUEUE_NEWS_CATEGORY_ID = "corriere.auto.queue.news_category_id"
    private const val QUEUE_PARENT_SERIES_TITLE = "corriere.auto.queue.parent_series_title"

    /** Scrive l'indice dell'episodio in coda negli extras (metadata e request) di [item]. */
    fun withQueueIndex(item: MediaItem, index: Int): MediaItem {
        // Writes into a copy of each bundle, replacing any earlier index, so the other context
        // keys survive.
        val metaExtras = Bundle(item.mediaMetadata.extras ?: Bundle()).apply {
            putInt(QUEUE_EPISODE_INDEX, index)
        }
        val reqExtras = Bundle(item.requestMetadata.extras ?: Bundle()).apply {
            putInt(QUEUE_EPISODE_INDEX, index)
        }
        return item.buildUpon()
            .setMediaMetadata(item.mediaMetadata.buildUpon().setExtras(metaExtras).build())
            .setRequestMetadata(item.requestMetadata.buildUpon().setExtras(reqExtras).build())
            .build()
    }

    /** @return null se l'item non porta un contesto di coda sequenziale valido. */
    fun readQueueContext(item: MediaItem): QueueContext? {
        // Uses the first bundle that has a non-blank series id, so the season title and index are
        // read from that same bundle.
        val extras = listOfNotNull(item.requestMetadata.extras, item.mediaMetadata.extras)
            .firstOrNull { !it.getString(QUEUE_SERIES_ID).isNullOrBlank() }
            ?: return null
        val seriesId = extras.getString(QUEUE_SERIES_ID)?.takeIf { it.isNotBlank() } ?: return null
        val seasonTitle = extras.getString(QUEUE_SEASON_TITLE)?.takeIf { it.isNotBlank() }
        // A missing index reads as 0, which matches the first episode.
        val episodeIndex = extras.getInt(QUEUE_EPISODE_INDEX, 0)
        return QueueContext(seriesId, seasonTitle, episodeIndex)
    }

    /** @return null se l'item non porta una categoria di notizie audio. */
    fun readNewsQueueContext(item: MediaItem): NewsQueueContext? {
        // Same bundle selection as readQueueContext, but keyed on the news category id.
        val extras = listOfNotNull(item.requestMetadata.extras, item.mediaMetadata.extras)
            .firstOrNull { !it.getString(QUEUE_NEWS_CATEGORY_ID).isNullOrBlank() }
            ?: return null
        val categoryId = extras.getString(QUEUE_NEWS_CATEGORY_ID)?.takeIf { it.isNotBlank() } ?: return null
        // The index shares the episode index key with series queues and defaults to 0 when absent.
        return NewsQueueContext(categoryId, extras.getInt(QUEUE_EPISODE_INDEX, 0))
    }

    /** Titolo della serie padre di un episodio, se noto. */
    fun readParentSeriesTitle(item: MediaItem): String? =
        listOfNotNull(item.requestMetadata.extras, item.mediaMetadata.extras)
            .firstNotNullOfOrNull { extras ->
                extras.getString(QUEUE_PARENT_SERIES_TITLE)?.takeIf { it.isNotBlank() }
            }
}
