package it.rcs.corriere.core.audioplayer.service.auto

import android.util.Log
import androidx.media3.common.MediaItem
import it.rcs.corriere.core.audioplayer.R
import it.rcs.corriere.core.audioplayer.queue.MediaItemMapper
import it.rcs.corriere.core.domain.audio.audionews.model.AudioNewsItem
import it.rcs.corriere.core.domain.audio.audionews.usecase.GetAudioNewsByCategoryUseCase
import it.rcs.corriere.core.domain.audio.listening.model.ListeningItem
import it.rcs.corriere.core.domain.audio.listening.usecase.GetContinueListeningUseCase
import it.rcs.corriere.core.domain.audio.listening.usecase.GetRecentlyListenedUseCase
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistItem
import it.rcs.corriere.core.domain.audio.playlist.usecase.GetPlaylistItemsUseCase
import it.rcs.corriere.core.domain.audio.queue.PodcastSeriesUrlBuilder
import it.rcs.corriere.core.domain.bootstrap.model.AppCarConfig
import it.rcs.corriere.core.domain.bootstrap.model.AppCarHomeSection
import it.rcs.corriere.core.domain.bootstrap.model.AppCarPodcastTabConfig
import it.rcs.corriere.core.domain.bootstrap.model.AppCarSectionItem
import it.rcs.corriere.core.domain.bootstrap.model.AppCarSectionItemType
import it.rcs.corriere.core.domain.bootstrap.repository.AppCarConfigRepository
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedPage
import it.rcs.corriere.core.domain.feed.audio.model.EpisodeItem
import it.rcs.corriere.core.domain.feed.audio.model.PodcastContinuity
import it.rcs.corriere.core.domain.feed.audio.repository.AudioFeedRepository
import java.util.concurrent.CancellationException
import it.rcs.corriere.core.domain.audio.queue.BingeCandidate
import it.rcs.corriere.core.domain.audio.queue.PodcastBingeRules

/**
 * Builds the Android Auto browse tree: [childrenOf] maps each browse node id to its children, and [resolveQueue]
 * turns a tapped playable item into the playback queue it belongs to.
 *
 * ### Auto-tab tree (the 4 top-level tabs)
 *   - **HOME** (`home_view_tab`) = the resolved `app_car_config` Home sections in order; each section item becomes a
 *     browsable node (audio-news tab, news category, podcast category or podcast tab).
 *   - **AUDIO NEWS** (`audio_news_view_tab`) = optional "Continua ad ascoltare" pre-entry, then the playable audio
 *     news of the configured tab category, fetched through [getAudioNewsByCategory].
 *   - **PODCAST** (`podcast_view_tab`) = optional "Continua ad ascoltare" pre-entry, then the highlights series
 *     (the first one labelled "In Evidenza"), then one browsable node per podcast category.
 *   - **FAVORITES** (`favorites_view_tab`) = three browsable rows: "Continua ad ascoltare"
 *     (`continue_to_listen_row_id`), "Salvati" (`saved_row_id`), "Ascoltati di recente" (`recently_listen_row_id`).
 *
 * Any other id is routed through [MediaIdRouter.resolve]. [childrenOf] is fail-soft: a failure yields an empty list.
 */
@Suppress("TooManyFunctions")
class AudioBrowseTreeProvider(
    private val appCarConfigRepository: AppCarConfigRepository,
    private val audioFeedRepository: AudioFeedRepository,
    private val getContinueListening: GetContinueListeningUseCase,
    private val getRecentlyListened: GetRecentlyListenedUseCase,
    private val getPlaylistItems: GetPlaylistItemsUseCase,
    private val getAudioNewsByCategory: GetAudioNewsByCategoryUseCase,
    private val listeningReconciler: AutoListeningReconciler,
    private val seriesUrlBuilder: PodcastSeriesUrlBuilder,
    /** Host app package, passed to the top-level tab nodes. */
    private val packageName: String? = null,
) {

    /** The items [childrenOf] last listed, by id: a car's play request may carry only the id, looked up here. */
    private val lastListed = java.util.concurrent.ConcurrentHashMap<String, MediaItem>()

    /**
     * The declared top-level tabs. The Audio News and Podcast tab titles come from `app_car_config` when present,
     * otherwise the built-in titles are used.
     */
    private suspend fun rootTabs(): List<MediaItem> {
        // The config is read once per call, and both tab titles use that same snapshot.
        val config = appCarConfigOrNull()
        return listOf(
            AudioAutoMediaItemMappers.browsable(mediaId = "home_view_tab", title = TAB_TITLE_HOME, iconResId = R.drawable.ic_auto_tab_home, packageName = packageName, contentStyle = AudioAutoMediaId.CONTENT_STYLE_GRID),
            AudioAutoMediaItemMappers.browsable(mediaId = "audio_news_view_tab", title = config?.audioNewsTab?.tabName ?: TAB_TITLE_AUDIO_NEWS, iconResId = R.drawable.ic_auto_tab_audio_news, packageName = packageName),
            AudioAutoMediaItemMappers.browsable(mediaId = "podcast_view_tab", title = config?.podcastTab?.tabName ?: TAB_TITLE_PODCAST, iconResId = R.drawable.ic_auto_tab_podcast, packageName = packageName),
            AudioAutoMediaItemMappers.browsable(mediaId = "favorites_view_tab", title = TAB_TITLE_FAVORITES, iconResId = R.drawable.ic_auto_tab_favorites, packageName = packageName),
        )
    }

    /**
     * Any exception from a resolver is logged and shown as an empty node, never propagated to the
     * browser.
     */
    suspend fun childrenOf(parentId: String): List<MediaItem> = runCatching {
        when (parentId) {
            "android_auto_root" -> rootTabs()
            "favorites_view_tab" -> favoritesRows()
            "audio_news_view_tab" -> audioNewsRows()
            "podcast_view_tab" -> podcastRows()
            "home_view_tab" -> homeRows()
            "continue_to_listen_row_id" -> continueToListenItems()
            "saved_row_id" -> savedItems()
            "recently_listen_row_id" -> recentlyListenedItems()
            else -> routedChildren(parentId)
        }.onEach { lastListed[it.mediaId] = it }
    }.getOrElse { error ->
        Log.w(TAG, "childrenOf($parentId) failed: ${error.message}", error)
        emptyList()
    }

    // ---------- The 4 section resolvers ----------

    private fun favoritesRows(): List<MediaItem> = listOf(
        AudioAutoMediaItemMappers.browsable(mediaId = "continue_to_listen_row_id", title = ROW_TITLE_CONTINUE_TO_LISTEN),
        AudioAutoMediaItemMappers.browsable(mediaId = "saved_row_id", title = ROW_TITLE_SAVED),
        AudioAutoMediaItemMappers.browsable(mediaId = "recently_listen_row_id", title = ROW_TITLE_RECENTLY_LISTENED),
    )

    private suspend fun audioNewsRows(): List<MediaItem> {
        val rows = mutableListOf<MediaItem>()
        val tab = appCarConfigOrNull()?.audioNewsTab
        if (tab != null && tab.showContinueToListen) {
            // This pre-entry is capped at TAB_CONTINUE_TO_LISTEN_LIMIT, one item, and is placed
            // before the news list.
            rows += continueToListenItems(limit = TAB_CONTINUE_TO_LISTEN_LIMIT)
        }
        // A blank category id is treated like a missing one.
        val categoryId = tab?.tabCategoryId?.takeIf { it.isNotBlank() }
        if (tab == null || categoryId == null) {
            Log.w(TAG, "Audio News tab: no tabCategoryId in app_car_config — audionews row empty")
        } else {
            // When the tab sets no itemsLimit, up to AUDIO_NEWS_LIMIT (30) items are requested.
            val items = getAudioNewsByCategory(categoryId, tab.itemsLimit ?: AUDIO_NEWS_LIMIT)
            // Reconcile the listening state of the fetched items.
            listeningReconciler.reconcile(items.map { it.id })
            rows += toPlayableNewsQueue(items, categoryId, groupTitle = tab.tabName)
        }
        // The tab is empty when there is no pre-entry and either no category is configured or it
        // resolved nothing.
        if (rows.isEmpty()) {
            Log.w(TAG, "Audio News tab empty (EC-01/EC-02)")
        }
        return rows
    }

    private suspend fun podcastRows(): List<MediaItem> {
        val podcastTab = appCarConfigOrNull()?.podcastTab
        // Without podcast tab config, the "Continua ad ascoltare" pre-entry is skipped too,
        // because its flag lives on that config.
        if (podcastTab == null) {
            Log.w(TAG, "Podcast tab config absent — empty (EC-01)")
            return emptyList()
        }
        val rows = mutableListOf<MediaItem>()
        if (podcastTab.showContinueToListen) {
            // Optional "Continua ad ascoltare" pre-entry (1 item) — first.
            rows += continueToListenItems(limit = TAB_CONTINUE_TO_LISTEN_LIMIT)
        }
        // Highlights series first, then one browsable node per category.
        rows += podcastCategoriesAndHighlights(podcastTab)
        return rows
    }

    /**
     * The podcast vertical list: the highlights series first, then every category as its own `browsable` node
     * (tapping a category lists that category's series).
     */
    private fun podcastCategoriesAndHighlights(podcast: AppCarPodcastTabConfig): List<MediaItem> {
        // Only the first highlight carries the "In Evidenza" group title.
        val highlightSeries = podcast.highlightsSeries.mapIndexed { index, series ->
            AudioAutoMediaItemMappers.seriesNode(
                series = series,
                groupTitle = if (index == 0) GROUP_TITLE_HIGHLIGHTS else null,
            )
        }
        // These ids are not fixed tab ids, so a tap on one reaches routedChildren through
        // childrenOf.
        val categoryNodes = podcast.categories.map { category ->
            AudioAutoMediaItemMappers.browsable(mediaId = "${category.id}_PODCAST_CATEGORY", title = category.name)
        }
        // The highlights always come before the categories, keeping the "In Evidenza" label on the
        // first row.
        return highlightSeries + categoryNodes
    }

    private suspend fun homeRows(): List<MediaItem> {
        val sections = resolvedHomeSectionsOrEmpty()
        // An empty list is still returned; the log only marks the missing sections.
        if (sections.isEmpty()) {
            Log.w(TAG, "Home sections empty (no app_car_config) — empty Home tab (EC-01/EC-02)")
        }
        return sections.flatMap { section ->
            section.items.mapNotNull { item -> toHomeNode(item, groupTitle = section.name) }
        }
    }

    /** Resolved Home sections, or empty on failure (cancellation is rethrown). */
    private suspend fun resolvedHomeSectionsOrEmpty(): List<AppCarHomeSection> = try {
        appCarConfigRepository.getResolvedHomeSections()
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (error: Exception) {
        Log.w(TAG, "app_car_config Home sections read failed", error)
        emptyList()
    }

    // ---------- Resolver ----------

    /**
     * Children of a structured (non-row, non-tab) node, branching on the route [MediaIdRouter.resolve] gives for its
     * id. An unroutable id returns an empty list.
     */
    private suspend fun routedChildren(parentId: String): List<MediaItem> = when (val route = MediaIdRouter.resolve(parentId)) {
        MediaIdRoute.AudioNewsTab -> audioNewsRows()
        MediaIdRoute.PodcastTab -> podcastRows()
        is MediaIdRoute.PodcastCategory -> {
            // A Home-originated category is fetched as a series feed using the category id. A
            // Podcast-tab category lists the series configured for it.
            if (route.fromHome) {
                seriesChildren(route.categoryId)
            } else {
                categorySeries(route.categoryId)
            }
        }
        is MediaIdRoute.PodcastSeries -> seriesChildren(route.seriesId)
        is MediaIdRoute.PodcastSeason -> seasonEpisodes(route.seriesId, route.seasonTitle)
        is MediaIdRoute.NewsCategory -> newsCategoryEpisodes(route.categoryId)
        // Ids the router does not recognise end here.
        null -> {
            Log.w(TAG, "Unknown browse node id=$parentId — empty children")
            emptyList()
        }
    }

    /** All series of a podcast CATEGORY declared in the Podcast tab config. */
    private suspend fun categorySeries(categoryId: String): List<MediaItem> {
        // The category must be declared in the Podcast tab config; if ids repeat, the first match
        // wins.
        val category = appCarConfigOrNull()?.podcastTab?.categories?.firstOrNull { it.id == categoryId }
        return if (category == null) {
            Log.w(TAG, "Podcast category id=$categoryId not in config — empty (EC-02)")
            emptyList()
        } else {
            category.series.map { series -> AudioAutoMediaItemMappers.seriesNode(series) }
        }
    }

    /**
     * Children of a podcast SERIES. When the series has more than one season, each season becomes a browsable
     * season node; otherwise all its episodes are returned as a playable queue.
     */
    private suspend fun seriesChildren(seriesId: String): List<MediaItem> {
        // No page, whether from no address or a failed fetch, gives no children.
        val page = fetchSeriesPage(seriesId) ?: return emptyList()
        val multiSeason = page.entries.filterIsInstance<AudioFeedEntry.SeriesEpisodes>().firstOrNull()
        // Only the first series-episodes entry decides. With zero or one season, the flat path
        // below returns episodes from every entry.
        if (multiSeason != null && multiSeason.seasons.size > 1) {
            // Multi-season: one browsable node per season, using the series cover as artwork.
            val sharedArtworkUrl = seriesArtworkOrNull(page)
            return multiSeason.seasons.map { season ->
                AudioAutoMediaItemMappers.seasonNode(
                    seriesId = seriesId,
                    season = season,
                    artworkUri = sharedArtworkUrl,
                )
            }
        }
        // Single season: all the episodes as one queue.
        val episodeList = page.entries.flatMap { it.episodes() }
        if (episodeList.isEmpty()) {
            Log.w(TAG, "Series id=$seriesId resolved no episodes — empty (EC-02)")
        }
        // The reconciler is called even with an empty list.
        listeningReconciler.reconcile(episodeList.map { episode -> episode.id })
        return episodeList.toPlayableQueue(seriesId, seasonTitle = null, seriesTitle = seriesTitleOrNull(page))
    }

    /** Children of ONE season ([MediaIdRoute.PodcastSeason]): that season's episodes, selected by title, as a
     *  playable queue. An unknown title returns an empty list. */
    private suspend fun seasonEpisodes(seriesId: String, seasonTitle: String): List<MediaItem> {
        val page = fetchSeriesPage(seriesId) ?: return emptyList()
        // A season is picked by exact title; if titles repeat, the first match wins.
        val episodeList = page.entries
            .filterIsInstance<AudioFeedEntry.SeriesEpisodes>()
            .flatMap { it.seasons }
            .firstOrNull { it.title == seasonTitle }
            ?.episodes
            .orEmpty()
        if (episodeList.isEmpty()) {
            Log.w(TAG, "Season title=$seasonTitle of series id=$seriesId empty (EC-02)")
        }
        // The reconciler is called even with an empty list.
        listeningReconciler.reconcile(episodeList.map { episode -> episode.id })
        return episodeList.toPlayableQueue(seriesId, seasonTitle = seasonTitle, seriesTitle = seriesTitleOrNull(page))
    }

    /** A list of [EpisodeItem]s → playable [MediaItem]s, each carrying its queue index. */
    private fun List<EpisodeItem>.toPlayableQueue(seriesId: String, seasonTitle: String?, seriesTitle: String? = null): List<MediaItem> =
        toPlayableEpisodes(seriesId, seasonTitle, seriesTitle).map { it.mediaItem }

    /** A list of [EpisodeItem]s → [PlayableEpisode]s with a running queue index; episodes that cannot be mapped
     *  to a playable item are skipped. Shared by [toPlayableQueue] and [resolveQueue]. */
    private fun List<EpisodeItem>.toPlayableEpisodes(
        seriesId: String,
        seasonTitle: String?,
        seriesTitle: String? = null,
    ): List<PlayableEpisode> = mapNotNull { episode ->
        AudioAutoMediaItemMappers.playableEpisode(episode, seriesId = seriesId, seasonTitle = seasonTitle, seriesTitle = seriesTitle)?.let { episode to it }
    }.mapIndexed { queueIndex, (episode, entry) -> PlayableEpisode(episode, AudioAutoMediaItemMappers.withQueueIndex(entry, queueIndex)) }

    /**
     * The playable queue an Android Auto tap starts: the audio-news category or podcast series (or season) the
     * tapped item belongs to, plus the start index. Items without a lane context, lanes that cannot be fetched or
     * resolve no episodes, and any failure all fall back to a queue holding just the tapped item.
     */
    suspend fun resolveQueue(request: MediaItem): AutoPlaybackQueue = resolveListedQueue(lastListed[request.mediaId] ?: request)

    private suspend fun resolveListedQueue(tapped: MediaItem): AutoPlaybackQueue = runCatching {
        // An audio-news category lane resolves to that category's current list.
        AudioAutoMediaItemMappers.readNewsQueueContext(tapped)?.let { news ->
            return@runCatching resolveNewsQueue(tapped, news)
        }
        // No podcast lane context ⇒ single tapped item.
        val context = AudioAutoMediaItemMappers.readQueueContext(tapped) ?: return@runCatching singleItemQueue(tapped)
        // A null page covers both a series address that cannot be composed and a failed fetch; the
        // tap still plays alone.
        val page = fetchSeriesPage(context.seriesId) ?: return@runCatching singleItemQueue(tapped)
        // Re-fetch the lane the tap came from: the named season, or every episode of the series.
        val laneEpisodes = if (context.seasonTitle != null) {
            page.entries
                .filterIsInstance<AudioFeedEntry.SeriesEpisodes>()
                .flatMap { it.seasons }
                .firstOrNull { it.title == context.seasonTitle }
                ?.episodes
                .orEmpty()
        } else {
            page.entries.flatMap { it.episodes() }
        }
        // Queue indexes are assigned after unmappable episodes are dropped. The listing and this
        // rebuild both go through toPlayableEpisodes with the same lane, so a stored episodeIndex
        // points at the same position as long as the feed has not changed.
        val seasonEpisodes = laneEpisodes.toPlayableEpisodes(context.seriesId, context.seasonTitle, seriesTitle = seriesTitleOrNull(page))
        // A lane that maps to no playable episodes would leave no valid start index, so the tapped
        // item plays alone.
        if (seasonEpisodes.isEmpty()) return@runCatching singleItemQueue(tapped)
        // The stored index can be past the end if the lane shrank since it was listed. The list is
        // non-empty here, so lastIndex is at least 0 and coerceIn has a valid range. For example,
        // index 7 on a 5-episode lane starts at 4.
        val tappedIndex = context.episodeIndex.coerceIn(0, seasonEpisodes.lastIndex)
        // The start index is resolved before ordering. The continuity of the first series-episodes
        // entry may be null.
        inAutoListeningOrder(seasonEpisodes, tappedIndex, seriesContinuityOrNull(page))
    }.getOrElse { error ->
        Log.w(TAG, "resolveQueue(${tapped.mediaId}) failed: ${error.message}", error)
        singleItemQueue(tapped)
    }

    /** The fallback queue: just the tapped item, resolved to its playable form by [MediaItemMapper.resolvePlayable]. */
    private fun singleItemQueue(tapped: MediaItem): AutoPlaybackQueue = AutoPlaybackQueue(
        items = listOf(MediaItemMapper.resolvePlayable(tapped)),
        startIndex = 0,
    )

    /** Resolves an audio-news category-lane tap to that category's current list, started from the tapped item (or
     *  from the stored index, clamped, when the tapped item is no longer in the list). An empty lane falls back to
     *  the single tapped item. */
    private suspend fun resolveNewsQueue(tapped: MediaItem, news: NewsQueueContext): AutoPlaybackQueue {
        // The lane is re-fetched with AUDIO_NEWS_LIMIT and no group title. The tapped item is
        // matched by mediaId against this fresh list, not against the rows that were shown.
        val playable = toPlayableNewsQueue(getAudioNewsByCategory(news.categoryId, AUDIO_NEWS_LIMIT), news.categoryId)
        if (playable.isEmpty()) return singleItemQueue(tapped)
        // indexOfFirst gives -1 when the tapped mediaId is no longer in the fresh list; only then
        // is the stored index used, clamped. For example, stored 12 on a 10-item list starts at 9.
        val tappedIndex = playable.indexOfFirst { it.mediaId == tapped.mediaId }.let { if (it < 0) news.index.coerceIn(0, playable.lastIndex) else it }
        return AutoPlaybackQueue(items = playable, startIndex = tappedIndex)
    }

    /** The series header cover URL, or `null`. */
    private fun seriesArtworkOrNull(page: AudioFeedPage): String? =
        page.entries.filterIsInstance<AudioFeedEntry.SeriesHeader>().firstOrNull()?.imageUrl

    /** Non-blank series header title, or `null`. */
    private fun seriesTitleOrNull(page: AudioFeedPage): String? =
        page.entries.filterIsInstance<AudioFeedEntry.SeriesHeader>().firstOrNull()?.title?.takeIf { it.isNotBlank() }

    /** The [PodcastContinuity] of the first series-episodes entry, or `null`. */
    private fun seriesContinuityOrNull(page: AudioFeedPage): PodcastContinuity? =
        page.entries.filterIsInstance<AudioFeedEntry.SeriesEpisodes>().firstOrNull()?.continuity

    /** An audio-news category's items → playable entries. */
    private suspend fun newsCategoryEpisodes(categoryId: String): List<MediaItem> {
        // News category nodes always request AUDIO_NEWS_LIMIT items and carry no group title.
        val items = getAudioNewsByCategory(categoryId, AUDIO_NEWS_LIMIT)
        if (items.isEmpty()) {
            Log.w(TAG, "News category id=$categoryId resolved no audionews — empty (EC-02)")
        }
        // The reconciler is called even with an empty list.
        listeningReconciler.reconcile(items.map { item -> item.id })
        return toPlayableNewsQueue(items, categoryId)
    }

    /** An audio-news list → playable entries for `categoryId` with a running queue index. */
    private fun toPlayableNewsQueue(items: List<AudioNewsItem>, categoryId: String, groupTitle: String? = null): List<MediaItem> =
        items.mapNotNull { item ->
            AudioAutoMediaItemMappers.playableAudioNews(item, groupTitle = groupTitle, categoryId = categoryId)
        }.mapIndexed { queueIndex, entry -> AudioAutoMediaItemMappers.withQueueIndex(entry, queueIndex) }

    /** The episodes an entry carries, across every season. */
    private fun AudioFeedEntry.episodes(): List<EpisodeItem> = when (this) {
        is AudioFeedEntry.SeriesEpisodes -> seasons.flatMap { it.episodes }
        is AudioFeedEntry.ListVerticalEpisodes -> episodes
        else -> emptyList()
    }

    /**
     * "Continua ad ascoltare": up to [limit] items from [getContinueListening]. A failure empties the row.
     */
    private suspend fun continueToListenItems(limit: Int = 8): List<MediaItem> = getContinueListening(limit).fold(
        onSuccess = { items -> toListeningMediaItems(items.take(limit), groupTitle = GROUP_TITLE_CONTINUE) },
        onFailure = { logRowFailure("continue_to_listen_row_id", it) },
    )

    /** "Ascoltati di recente": up to [RECENTLY_LISTENED_LIMIT] items from [getRecentlyListened]. */
    private suspend fun recentlyListenedItems(): List<MediaItem> = getRecentlyListened(RECENTLY_LISTENED_LIMIT).fold(
        onSuccess = { items -> toListeningMediaItems(items, groupTitle = GROUP_TITLE_RECENTLY) },
        onFailure = { logRowFailure("recently_listen_row_id", it) },
    )

    /** "Salvati": the saved playlist items from [getPlaylistItems]. */
    private suspend fun savedItems(): List<MediaItem> = getPlaylistItems().fold(
        onSuccess = { items ->
            listeningReconciler.reconcile(items.map { item -> item.id })
            toPlaylistMediaItems(items)
        },
        onFailure = { logRowFailure("saved_row_id", it) },
    )

    /**
     * Items the mapper cannot make playable are dropped, so a row can hold fewer items than it
     * fetched.
     */
    private fun toListeningMediaItems(items: List<ListeningItem>, groupTitle: String): List<MediaItem> = items.mapNotNull { item ->
        AudioAutoMediaItemMappers.playableListening(item, groupTitle = groupTitle)
    }

    /**
     * Items the mapper cannot make playable are dropped.
     */
    private fun toPlaylistMediaItems(items: List<PlaylistItem>): List<MediaItem> = items.mapNotNull { item ->
        AudioAutoMediaItemMappers.playablePlaylist(item, groupTitle = GROUP_TITLE_SAVED)
    }

    /**
     * Returning the empty list lets this serve directly as the onFailure branch of fold. Only the
     * message is logged, without the stack trace.
     */
    private fun logRowFailure(rowId: String, cause: Throwable): List<MediaItem> {
        Log.w(TAG, "Row $rowId unavailable: ${cause.message}")
        return emptyList()
    }

    /** The `app_car_config` doc, or `null` when reading it fails. */
    private suspend fun appCarConfigOrNull(): AppCarConfig? = try {
        // Any throwable except cancellation becomes null. Callers read null as an absent config
        // and fall back to built-in titles or an empty tab.
        appCarConfigRepository.getConfig()
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (error: Throwable) {
        Log.w(TAG, "app_car_config read failed: ${error.message}")
        null
    }

    /** One resolved Home section item → a browsable node. */
    private fun toHomeNode(item: AppCarSectionItem, groupTitle: String): MediaItem? {
        // This when has no else, so every AppCarSectionItemType needs a branch here.
        val nodeId = when (item.type) {
            AppCarSectionItemType.PODCAST_CATEGORY -> "${item.id}_PODCAST_HOME_CATEGORY"
            // News and podcast tab items reuse the fixed tab ids, so tapping them hits the direct
            // branches of childrenOf.
            AppCarSectionItemType.NEWS_TAB -> "audio_news_view_tab"
            AppCarSectionItemType.NEWS_CATEGORY -> "${item.id}_NEWS_HOME_CATEGORY"
            AppCarSectionItemType.PODCAST_TAB -> "podcast_view_tab"
        }
        return AudioAutoMediaItemMappers.browsable(mediaId = nodeId, title = item.name, artworkUri = item.imageUri, groupTitle = groupTitle)
    }

    /**
     * A failed refresh is logged and becomes null; the refresh result is not rethrown.
     */
    private suspend fun fetchFeedPage(url: String): AudioFeedPage? = audioFeedRepository.refresh(url).getOrElse {
        Log.w(TAG, "Feed fetch failed for url=$url: ${it.message}")
        null
    }

    /**
     * The podcast-series feed page: the series id is turned into a feed address by [seriesUrlBuilder] and fetched.
     * Returns `null` when no address can be composed or the fetch fails.
     */
    private suspend fun fetchSeriesPage(seriesId: String): AudioFeedPage? {
        // fromSlug may give null for a series id; this is reported as a missing page, not an
        // error.
        val url = seriesUrlBuilder.fromSlug(seriesId) ?: run {
            Log.w(TAG, "Series id=$seriesId: no series address can be composed")
            return null
        }
        return fetchFeedPage(url)
    }

    private companion object {
        const val TAG = "AudioBrowseTree"

        const val TAB_TITLE_HOME = "Home"
        const val TAB_TITLE_AUDIO_NEWS = "Ultime Notizie"
        const val TAB_TITLE_PODCAST = "Podcast"
        const val TAB_TITLE_FAVORITES = "Preferiti"

        const val ROW_TITLE_SAVED = "Salvati"
        const val ROW_TITLE_RECENTLY_LISTENED = "Ascoltati di recente"
        const val ROW_TITLE_CONTINUE_TO_LISTEN = "Continua ad ascoltare"

        /** User-visible section label stamped on "Continua ad ascoltare" items. */
        const val GROUP_TITLE_CONTINUE = "Continua ad ascoltare"

        /** User-visible section label stamped on "Ascoltati di recente" items. */
        const val GROUP_TITLE_RECENTLY = "Ascoltati di recente"

        /** User-visible section label stamped on the first highlights series of the Podcast tab. */
        const val GROUP_TITLE_HIGHLIGHTS = "In Evidenza"

        /** User-visible section label stamped on "Salvati" items. */
        const val GROUP_TITLE_SAVED = "Salvati"

        /**
         * The tab pre-entries show a single "Continua ad ascoltare" item; the Favorites row uses
         * the default of 8.
         */
        const val TAB_CONTINUE_TO_LISTEN_LIMIT = 1
        /**
         * This is the request size for "Ascoltati di recente"; the row is not trimmed again after
         * the fetch.
         */
        const val RECENTLY_LISTENED_LIMIT = 10
        /**
         * This is the default news fetch size when the tab config sets no itemsLimit, and the
         * fixed size for category lanes and queue rebuilds.
         */
        const val AUDIO_NEWS_LIMIT = 30
    }
}

private const val AUTO_QUEUE_TAG = "AudioBrowseTree"

/**
 * Reorders [queue] through [PodcastBingeRules] and maps the result to the media items to play,
 * together with the index of the start episode inside the new ordering.
 */
internal fun inAutoListeningOrder(
    queue: List<PlayableEpisode>,
    startIndex: Int,
    knownContinuity: PodcastContinuity?,
): AutoPlaybackQueue {
    val binge = PodcastBingeRules.apply(queue, startIndex, knownContinuity) { (item: EpisodeItem) ->
        BingeCandidate(
            true,
            item.parentSeriesUrl,
            item.episodeNumberLabel,
        )
    }
    if (binge.startIndex != startIndex) {
        Log.d(AUTO_QUEUE_TAG, "Continuous series queue reordered: start episode moved to the head")
    }
    val mediaItems: List<MediaItem> = binge.items.map { it.mediaItem }
    // The start index comes from the reordered result, since the caller's index would point at the
    // wrong episode once the order changes.
    return AutoPlaybackQueue(items = mediaItems, startIndex = binge.startIndex)
}
