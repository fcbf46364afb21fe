/*
 * Serves the media library session used by car and notification controllers: it builds the browse
 * tree, answers searches, resolves items sent for playback and handles the favorite custom
 * command. Browse and search callbacks mostly return a SettableFuture at once and fill it later
 * from a coroutine launched in the shared coroutineScope, with data from use cases injected
 * through Koin. onConnect decides which controllers are granted customCommand, and onCustomCommand
 * then toggles the saved state of the player's current item. onSetMediaItems asks
 * audioContentPriceManager whether audio may play and returns a single error item when it may not.
 * Search results pass through a debounce kept in searchJob, so a newer query cancels an older one.
 */
package it.rcs.corriere.views.audio

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaLibraryService.LibraryParams
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSession.MediaItemsWithStartPosition
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionCommands
import androidx.media3.session.SessionResult
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.data.analititycs.AudioAction
import it.rcs.corriere.data.domain.SendUserCreditExaustedUseCase
import it.rcs.corriere.data.domain.SendUserSubscriptionFoundUseCase
import it.rcs.corriere.data.domain.model.UserSignalRequest
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.utils.setShouldShowAppCarDialog
import it.rcs.corriere.views.audio.data.remote.model.appcar.SectionItemType
import it.rcs.corriere.views.audio.domain.AppCarPodcastUseCase
import it.rcs.corriere.views.audio.domain.AudioCarSearchUseCase
import it.rcs.corriere.views.audio.domain.AudioConfigurationUseCase
import it.rcs.corriere.views.audio.domain.AudioContentPriceManager
import it.rcs.corriere.views.audio.domain.ContinueToListenUseCases
import it.rcs.corriere.views.audio.domain.GetAudioNewsByCategoryUseCase
import it.rcs.corriere.views.audio.domain.RecentlyListenedUseCases
import it.rcs.corriere.views.audio.domain.SavedContentsUseCases
import it.rcs.corriere.views.audio.model.AndroidAutoErrorFactory
import it.rcs.corriere.views.audio.utils.ArtworkTransformer
import it.rcs.corriere.views.audio.utils.idWithoutSuffix
import it.rcs.corriere.views.audio.utils.logControllerTypeInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.internal.toImmutableList
import org.koin.java.KoinJavaComponent.inject

// Callback per la sessione Android Auto
class AutoSessionCallback(
    val context: Context,
    val player: Player,
    val coroutineScope: CoroutineScope,
    val customCommand: SessionCommand,
    val updateFavoriteButtonState: () -> Unit,
    val audioContentPriceManager: AudioContentPriceManager,
) : MediaLibrarySession.Callback {
    /**
     * Each use case is resolved lazily through Koin on first access, so building the callback does
     * not touch the dependency graph; the same holds for every injected field below.
     */
    private val savedContentsUseCases: SavedContentsUseCases by inject(SavedContentsUseCases::class.java)
    private val continueToListenUseCase: ContinueToListenUseCases by inject(ContinueToListenUseCases::class.java)
    private val recentlyListenedUseCases: RecentlyListenedUseCases by inject(RecentlyListenedUseCases::class.java)
    private val audioCarSearchUseCase: AudioCarSearchUseCase by inject(AudioCarSearchUseCase::class.java)
    private val getAudioConfigurationUseCase: AudioConfigurationUseCase by inject(AudioConfigurationUseCase::class.java)
    private val podcastUseCase: AppCarPodcastUseCase by inject(AppCarPodcastUseCase::class.java)
    private val getAudioNewsByCategoryUseCase: GetAudioNewsByCategoryUseCase by inject(
        GetAudioNewsByCategoryUseCase::class.java
    )
    private val sendUserCreditExaustedUseCase: SendUserCreditExaustedUseCase by inject(
        SendUserCreditExaustedUseCase::class.java
    )
    private val sendUserSubscriptionFoundUseCase: SendUserSubscriptionFoundUseCase by inject(
        SendUserSubscriptionFoundUseCase::class.java
    )
    /**
     * Wait applied in onGetSearchResult before each search runs; a query replaced by a newer one
     * within this window never reaches the search use case.
     */
    private val debounceTimeMillis = 500L
    /**
     * The latest search coroutine, replaced on every onGetSearchResult call so the next call can
     * cancel it.
     */
    private var searchJob: Job? = null
    /**
     * Adds no behavior of its own; lookup of a single item by id is left to the base callback.
     */
    override fun onGetItem(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        mediaId: String
    ): ListenableFuture<LibraryResult<MediaItem>> {
        return super.onGetItem(session, browser, mediaId)
    }

    override fun onCustomCommand(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
        customCommand: SessionCommand,
        args: Bundle
    ): ListenableFuture<SessionResult> {

        Log.d("AudioLibraryPlayerService", "onCustomCommand() + customCommand:$customCommand")
        // Only this action string is handled here; every other custom command falls through to the
        // base callback.
        if (customCommand.customAction == "it.rcs.corriere.FAVORITE") {

            // With no current item nothing is toggled, yet success is still returned below.
            player.currentMediaItem?.let { currentMediaItem ->
                coroutineScope.launch {
                    // The saved state is keyed by the id after idWithoutSuffix, not the raw
                    // mediaId of the player item.
                    savedContentsUseCases.toggleSaveContent(
                        currentMediaItem.idWithoutSuffix()
                    )
                    // Runs after the toggle inside the same coroutine, so the button is refreshed
                    // from the new saved state rather than the old one.
                    updateFavoriteButtonState()

                    // The save is tracked only when the item's extras can be parsed into metadata;
                    // items without parsable extras are toggled but not tracked.
                    currentMediaItem.mediaMetadata.extras?.getMetadataAndUriFromExtras()
                        ?.let { trackPlayerState(it, AudioAction.SAVE) }
                }
            }
            // Success is reported before the launched coroutine finishes, so the result says
            // nothing about whether the toggle itself worked.
            return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
        }
        return super.onCustomCommand(session, controller, customCommand, args)
    }

    override fun onConnect(
        session: MediaSession,
        controller: MediaSession.ControllerInfo
    ): MediaSession.ConnectionResult {

        logControllerTypeInfo(session, controller, "onConnect")

        // Default session and library commands plus the injected customCommand, which is how the
        // favorite action becomes available to a controller.
        val availableCommands: SessionCommands =
            MediaSession.ConnectionResult.DEFAULT_SESSION_AND_LIBRARY_COMMANDS.buildUpon()
                .add(customCommand)
                .build()

        // Configura i comandi disponibili
        return if (session.isAutoCompanionController(controller)
            || session.isMediaNotificationController(controller)
        ) {
            // Only companion and notification controllers receive the extended command set, so
            // only they are granted customCommand.
            MediaSession.ConnectionResult.AcceptedResultBuilder(session)
                .setAvailableSessionCommands(availableCommands)
                .build()
        } else {
            //Analytics
            if (session.isAutoController(controller)) {
                // Connection analytics fire only for controllers matched by isAutoController that
                // are not companion or notification controllers, since those take the first
                // branch.
                AnalyticsTracker.get().trackAppCarConnection(context)
            }
            MediaSession.ConnectionResult.AcceptedResultBuilder(session).build()
        }

    }

    /**
     * The MediaSession receiver is never read; the answer depends only on the controller's package
     * name matching one of three fixed strings exactly.
     */
    fun MediaSession.isAutoController(controller: MediaSession.ControllerInfo): Boolean {
        return controller.packageName == "com.google.android.projection.gearhead"
                || controller.packageName == "com.google.android.projection.gearhead2"
                || controller.packageName == "com.google.android.gms"
    }

    override fun onPostConnect(
        session: MediaSession,
        controller: MediaSession.ControllerInfo
    ) {

        // Only logs the controller; nothing is sent to it after connecting.
        logControllerTypeInfo(session, controller, "onPostConnect")
    }

    /**
     * Only the first requested item is inspected; an empty request resolves at once to an empty
     * list at index 0, position 0.
     */
    override fun onSetMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>,
        startIndex: Int,
        startPositionMs: Long
    ): ListenableFuture<MediaItemsWithStartPosition> {

        // Resolved from a coroutine in both branches below, so the caller waits until the playlist
        // or the error item is ready.
        val resultFuture = SettableFuture.create<MediaItemsWithStartPosition>()

        mediaItems.firstOrNull()?.let { itemMedia ->
            val metadata = (itemMedia.requestMetadata.extras ?: itemMedia.mediaMetadata.extras)?.getMetadataAndUriFromExtras()

            // Missing metadata or index means playback starts at the first item.
            val currentIndex = metadata?.episodeIndex ?: 0
            val isLocalContent = metadata?.isLocalItem == true
            val searchQuery = itemMedia.requestMetadata.searchQuery
            // The lambda handed to isAudioPlayable sends the subscription-found signal; whether
            // and when it runs is decided by audioContentPriceManager.
            if (!audioContentPriceManager.isAudioPlayable(context) {
                    runCatching {
                        coroutineScope.launch {
                            val userId = SessionData.getUserId(context)?.toLong()
                            // A logged-in user is identified by user id with no device id;
                            // otherwise only the device id is sent, so the request never carries
                            // both.
                            val logged = if (SessionData.isLogged(context)) userId else null
                            val androidId = SessionData.getAndroidId(context)
                            val nonUserId = if (!SessionData.isLogged(context)) androidId else null
                            sendUserSubscriptionFoundUseCase.invoke(UserSignalRequest(logged, nonUserId))
                        }
                    }
                }
            ) {
                // Not playable: the credit-exhausted signal is sent first, and runCatching
                // swallows its failure so the error item is still delivered.
                coroutineScope.launch {
                    runCatching {
                        val userId = SessionData.getUserId(context)?.toLong()
                        val logged = if (SessionData.isLogged(context)) userId else null
                        val androidId = SessionData.getAndroidId(context)
                        val nonUserId = if (!SessionData.isLogged(context)) androidId else null
                        val userSignalRequest = UserSignalRequest(logged, nonUserId)
                        sendUserCreditExaustedUseCase.invoke(userSignalRequest)
                    }
                    val errorMediaItem = AndroidAutoErrorFactory.getErrorMediaItem()
                    // Stores true in PersistentData through setShouldShowAppCarDialog before the
                    // error result is published.
                    PersistentData.setShouldShowAppCarDialog(context, true)
                    AnalyticsTracker.get().trackAppCarError(context)
                    // The queue becomes the single error item, starting at index 0 and position 0.
                    resultFuture.set(MediaItemsWithStartPosition(mutableListOf(errorMediaItem), 0, 0L))
                }
            } else {
                coroutineScope.launch {
                    // A non-blank search query wins over the item's bundle and yields up to 30
                    // search results; otherwise the queue is the at-most-one item built from the
                    // bundle.
                    val playlist = if (!searchQuery.isNullOrBlank()) {
                        audioCarSearchUseCase.searchBy(searchQuery, 30)
                    } else {
                        buildMediaItemListFromBundle(itemMedia)
                    }
                    // The start index falls back to 0 for local content or an out-of-range index;
                    // e.g. with 3 items, episodeIndex 2 starts at 2, episodeIndex 5 starts at 0,
                    // and a local item always starts at 0.
                    resultFuture.set(
                        MediaItemsWithStartPosition(playlist, if (isLocalContent || currentIndex !in playlist.indices) 0 else currentIndex, 0L)
                    )
                }
            }
        } ?: resultFuture.set( MediaItemsWithStartPosition(ArrayList<MediaItem>(), 0, 0L))
        // In the playable and not-playable branches the future is still unset when returned.
        return resultFuture
    }


    /**
     * Yields at most one item, built by buildPlayableItemFromBundle from the request extras or
     * else the metadata extras, keeping the incoming mediaId.
     */
    internal fun buildMediaItemListFromBundle(mediaItem: MediaItem): List<MediaItem> {
        // Empty when neither the request nor the item has extras, or when the bundle cannot be
        // turned into a playable item.
        val channelList = mutableListOf<MediaItem>()
        (mediaItem.requestMetadata.extras ?: mediaItem.mediaMetadata.extras)?.let { bundle ->
            buildPlayableItemFromBundle(bundle, mediaId = mediaItem.mediaId)?.let { item ->
                channelList.add(item)
            }
        }
        return channelList
    }

    override fun onGetLibraryRoot(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        params: MediaLibraryService.LibraryParams?
    ): ListenableFuture<LibraryResult<MediaItem>> {
        // Declares the local LOG_TAG string, the same literal used by the other log calls in this
        // class.
        val LOG_TAG = "AudioLibraryPlayerService"
        Log.d(LOG_TAG, "onGetLibraryRoot()")
        // Controlla se la chiamata proviene da un'entità conosciuta
        if (isKnownCaller(context, browser.packageName, browser.uid)) {
            // Imposta le opzioni per il browser root
            val rootExtras = Bundle().apply {
                // Standard media browse root hints telling the controller that search, sorting and
                // content styles are supported.
                putBoolean("android.media.browse.SEARCH_SUPPORTED", true)
                putBoolean("android.media.browse.SUPPORTS_SORTING", true)
                putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
            }
            val libraryParams =
                LibraryParams.Builder().setExtras(rootExtras).build()

            // This media id is the one onGetChildren matches to return the top-level tabs, so the
            // two must stay equal.
            val rootMediaItem = MediaItem.Builder()
                .setMediaId("android_auto_root")
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setIsBrowsable(true)
                        .setIsPlayable(false)
                        .setMediaType(MediaMetadata.MEDIA_TYPE_FOLDER_MIXED)
                        .build()
                )
                .build()

            // The root extras travel back through libraryParams; only callers accepted by
            // isKnownCaller get a root, all others get RESULT_ERROR_NOT_SUPPORTED.
            return Futures.immediateFuture(LibraryResult.ofItem(rootMediaItem, libraryParams))
        } else {
            // Restituisce un errore se la chiamata non è riconosciuta
            return Futures.immediateFuture(
                LibraryResult.ofError(
                    LibraryResult.RESULT_ERROR_NOT_SUPPORTED,
                )
            )
        }


    }

    /**
     * Dispatches on parentId: fixed tab and row ids first, then ids carrying a type marker suffix,
     * and any other id yields an empty list rather than an error.
     */
    override fun onGetChildren(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        parentId: String,
        page: Int,
        pageSize: Int,
        params: MediaLibraryService.LibraryParams?
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
        val resultFuture = SettableFuture.create<LibraryResult<ImmutableList<MediaItem>>>()
        val LOG_TAG = "AudioLibraryPlayerService"
        Log.d(LOG_TAG, "onGetChildren() + parentId:$parentId")
        when (parentId) {
            "podcast_view_tab" -> {
                coroutineScope.launch {
                    val mediaItems = fetchPodcastTab(context)
                    resultFuture.set( LibraryResult.ofItemList(ImmutableList.copyOf(mediaItems), params))
                }
            }
            "android_auto_root" -> {
                // The root tabs are built synchronously, so in this branch the future is already
                // set when it is returned.
                val result = LibraryResult.ofItemList(
                    ImmutableList.copyOf(
                        getAndroidAutoTabs(
                            context,
                            appCarConfig = getAudioConfigurationUseCase.getConfig()?.appCarConfig
                        )
                    ),
                    params,
                )
                resultFuture.set(result)
            }
            "recently_listen_row_id" -> {
                coroutineScope.launch {
                    val mediaItems = fetchRecentlyListenItems()
                    resultFuture.set( LibraryResult.ofItemList(ImmutableList.copyOf(mediaItems), params))
                }
            }
            "saved_row_id" -> {
                coroutineScope.launch {
                    val mediaItems = fetchSavedItems()
                    resultFuture.set( LibraryResult.ofItemList(ImmutableList.copyOf(mediaItems), params))
                }
            }
            "continue_to_listen_row_id" -> {
                coroutineScope.launch {
                    val mediaItems = fetchContinueToListenItems()
                    resultFuture.set( LibraryResult.ofItemList(ImmutableList.copyOf(mediaItems), params))
                }
            }
            "home_view_tab" -> {
                coroutineScope.launch {
                    val mediaItems = getHomeRows(context)
                    resultFuture.set( LibraryResult.ofItemList(ImmutableList.copyOf(mediaItems), params))
                }
            }
            "audio_news_view_tab" -> {
                coroutineScope.launch {
                    val mediaItems = fetchAudioNews()
                    resultFuture.set( LibraryResult.ofItemList(ImmutableList.copyOf(mediaItems), params))
                }
            }
            "favorites_view_tab" -> {
                // Also synchronous, unlike the fetching branches that resolve from a coroutine.
                resultFuture.set( LibraryResult.ofItemList(ImmutableList.copyOf(getFavoritesRows(context)), params))
            }

            else -> {
                // Markers are tested with contains in this order, so an id holding several markers
                // is handled by the first that matches.
                if (parentId.contains("_PODCAST_CATEGORY")) {
                    // Built synchronously with the full parentId as seriesId; with no podcast
                    // config the result is an empty list.
                    val itemList = getAudioConfigurationUseCase.getConfig()
                        ?.appCarConfig
                        ?.appCarPodcastConfig
                        ?.let {
                            return@let mapSeriesItemByCategory(
                                context,
                                podcastConfig = it,
                                seriesId = parentId
                            )
                        }

                    resultFuture.set( LibraryResult.ofItemList(
                        itemList?.toImmutableList() ?: ImmutableList.copyOf(
                            emptyList()
                        ), params
                    ))
                } else if (parentId.contains("_PODCAST_SERIES")) {
                    coroutineScope.launch {
                        // The series id is the parentId with the marker suffix removed, e.g.
                        // "abc_PODCAST_SERIES" becomes "abc".
                        val itemList = podcastUseCase.getSeasonBrowsableMediaItem(
                            serieId = parentId.removeSuffix(
                                "_PODCAST_SERIES"
                            ), context = context
                        )
                        resultFuture.set( LibraryResult.ofItemList(
                            itemList.toImmutableList(),
                            params,
                        ))
                    }
                } else if (parentId.contains("_PODCAST_SEASON")) {
                    coroutineScope.launch {
                        // Season ids have the form series|season: "abc|2_PODCAST_SEASON" gives
                        // "abc" and "2"; without a "|" both calls return the whole stripped id.
                        val itemList = podcastUseCase.getSeasonMediaPlayableItems(
                            parentId.removeSuffix("_PODCAST_SEASON").substringBefore("|"),
                            parentId.removeSuffix("_PODCAST_SEASON").substringAfter("|")
                        )
                        resultFuture.set(LibraryResult.ofItemList(itemList.toImmutableList(), params))
                    }
                } else if (parentId.contains("_NEWS_HOME_CATEGORY")) {
                    coroutineScope.launch {
                        // Category news are limited to 30 items; the category id is the parentId
                        // without its suffix.
                        val itemList = getAudioNewsByCategoryUseCase.getAudioNewsByCategory(
                            category = parentId.removeSuffix("_NEWS_HOME_CATEGORY"),
                            30
                        )
                        resultFuture.set( LibraryResult.ofItemList(itemList.toImmutableList(), params))
                    }

                } else if (parentId.contains("_PODCAST_HOME_CATEGORY")) {
                    coroutineScope.launch {
                        // A home podcast category id is handled as a series id, giving the same
                        // browsable seasons as the _PODCAST_SERIES branch.
                        val itemList = podcastUseCase.getSeasonBrowsableMediaItem(
                            serieId = parentId.removeSuffix("_PODCAST_HOME_CATEGORY"),
                            context = context
                        )
                        resultFuture.set(LibraryResult.ofItemList(itemList.toImmutableList(), params))
                    }

                } else {
                    // Unknown ids are answered with an empty list rather than an error.
                    resultFuture.set( LibraryResult.ofItemList(ImmutableList.copyOf(emptyList()), params))
                }
            }
        }
        return resultFuture
    }

    /**
     * Runs on the IO dispatcher and returns an empty list as soon as the config, the car config or
     * its home sections are missing.
     */
    private suspend fun getHomeRows(context: Context): List<MediaItem> = withContext(Dispatchers.IO) {
        val audioConfig = getAudioConfigurationUseCase.getConfig() ?: return@withContext listOf()
        val appCarConf = audioConfig.appCarConfig ?: return@withContext listOf()
        val homePageSections = appCarConf.homePageSections ?: return@withContext listOf()
        //Analytics
        AnalyticsTracker.get().trackAppCarHomePage(context)
        val allItems: MutableList<MediaItem> = mutableListOf()


        // Sections are flattened in their configured order; the section name becomes the group
        // title, so items from one section appear under one heading.
        homePageSections.forEach { section ->
            allItems.addAll(section.items.mapNotNull { item ->
                when (item.type) {
                    // Each item type maps to a browse id that onGetChildren understands, e.g. a
                    // news category with id "x" becomes "x_NEWS_HOME_CATEGORY".
                    SectionItemType.NEWS_CATEGORY -> item.id + "_NEWS_HOME_CATEGORY"

                    SectionItemType.PODCAST_CATEGORY -> item.id + "_PODCAST_HOME_CATEGORY"

                    SectionItemType.NEWS_TAB -> "audio_news_view_tab"

                    SectionItemType.PODCAST_TAB -> "podcast_view_tab"

                    // Items with no type are skipped by mapNotNull.
                    null -> null
                }?.let { uri ->
                    val artwork = ArtworkTransformer.loadArtwork(context, item.imageUri)

                    return@mapNotNull createBrowsableMediaItem(
                        mediaId = uri,
                        title = item.name,
                        groupTitle = section.name,
                        artworkData = artwork,
                        context = context
                    )
                }
            })
        }


        return@withContext allItems
    }


    /**
     * Builds the audio news tab: optionally the last continue-to-listen item first, then the top
     * news of the configured category.
     */
    private suspend fun fetchAudioNews(): List<MediaItem> {
        val allItems: MutableList<MediaItem> = mutableListOf()
        val audioConfig = getAudioConfigurationUseCase.getConfig()
        val appCarConf = audioConfig?.appCarConfig
        val topNews =
            if (audioConfig != null && appCarConf != null) {
                val categoryId = appCarConf.audioNewsTabConfigs.tabCategoryId
                val itemsLimit =
                    appCarConf.audioNewsTabConfigs.itemsLimit ?: 30
                val mediaConnectionName = appCarConf.audioNewsTabConfigs.tabName
                getAudioNewsByCategoryUseCase.getAudioNewsByCategory(
                    categoryId,
                    itemsLimit,
                    mediaConnectionName
                )
            } else {
                listOf()
            } ?: listOf()

        // The config is read again here; when the flag is true, the continue-to-listen item, if
        // any, is placed before the news.
        if (getAudioConfigurationUseCase.getConfig()?.appCarConfig?.audioNewsTabConfigs?.showContinueToListen == true) {
            val lastAudioNewsContinueToListen = fetchLastContinueToListenItem()
            // Only the MediaItem is kept; the Long paired with it is dropped.
            lastAudioNewsContinueToListen?.first?.let { allItems.add(it) }
            allItems.addAll(topNews)
        } else {
            allItems.addAll(topNews)
        }
        return allItems
    }


    /**
     * Returns success at once and only notifies the controller that results exist for the query,
     * with an item count of 30; the items themselves are served by onGetSearchResult.
     */
    override fun onSearch(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        query: String, // La stringa di ricerca effettiva proviene da qui
        params: MediaLibraryService.LibraryParams?
    ): ListenableFuture<LibraryResult<Void>> {
        val packageName = browser.packageName
        Log.d(
            "AudioLibraryPlayerService",
            "onSearch: query=$query, controllo da=$packageName"
        )
        coroutineScope.launch {
            session.notifySearchResultChanged(browser, query, 30, params)
        }

        return Futures.immediateFuture(LibraryResult.ofVoid())
    }

    override fun onGetSearchResult(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        query: String,
        page: Int,
        pageSize: Int,
        params: LibraryParams?
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
        Log.d(
            "AudioLibraryPlayerService",
            "onGetSearchResult: query=$query, page=$page, pageSize=$pageSize"
        )
        // Cancels the previous search coroutine, so only the last query received within
        // debounceTimeMillis reaches the search use case. The future of a cancelled call resolves
        // to an empty list.
        searchJob?.cancel()

        // Left unset until the debounced coroutine finishes or is cancelled.
        val futureResult = SettableFuture.create<LibraryResult<ImmutableList<MediaItem>>>()


        searchJob = coroutineScope.launch {
            // A cancellation during this delay ends the coroutine before any search, and the
            // completion handler below then sets an empty list.
            delay(debounceTimeMillis)
            // Queries under 3 characters, e.g. "ab", get an empty list without calling the search
            // use case.
            if (query.length < 3) {
                futureResult.set(LibraryResult.ofItemList(ImmutableList.of(), params))
                return@launch
            }
            try {
                // Up to 30 results are requested, and search analytics are tracked only after a
                // successful search.
                val results = audioCarSearchUseCase.searchBy(query, 30)
                //analytics
                AnalyticsTracker.get().trackAppCarSearch(context)
                futureResult.set(
                    LibraryResult.ofItemList(
                        ImmutableList.copyOf(results),
                        params
                    )
                )
            } catch (e: Exception) {
                Log.e(
                    AudioLibraryPlayerService::class.simpleName,
                    "Errore durante il recupero dei risultati di ricerca",
                    e
                )
                // A failed search is reported as RESULT_ERROR_BAD_VALUE rather than an empty list.
                futureResult.set(LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE))
            }
        }
        // Covers cancellation by a newer query; if the future was already set, Guava's set has no
        // effect.
        searchJob?.invokeOnCompletion { cause ->
            if (cause != null) {
                futureResult.set(LibraryResult.ofItemList(ImmutableList.of(), params))
            }
        }
        return futureResult
    }

    override fun onSubscribe(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        parentId: String,
        params: MediaLibraryService.LibraryParams?
    ): ListenableFuture<LibraryResult<Void>> {
        // Subscriptions are accepted without being recorded.
        return Futures.immediateFuture(LibraryResult.ofVoid());
    }

    /**
     * Builds the podcast tab on the IO dispatcher: optionally the last continue-to-listen item,
     * then one entry per podcast category.
     */
    suspend fun fetchPodcastTab(context: Context): List<MediaItem> {
        return withContext(Dispatchers.IO) {

            // Missing config at any level turns the continue-to-listen row off.
            val showContinueToListen =
                getAudioConfigurationUseCase.getConfig()?.appCarConfig?.appCarPodcastConfig?.showContinueToListen ?: false

            // When the podcast config is missing, initAndFetchAudioConfiguration is called and
            // this tab shows no categories.
            val categories = getAudioConfigurationUseCase.getConfig()?.appCarConfig?.appCarPodcastConfig
                ?.let { mapPodcastCategories(context = context, podcastConfig = it) }
                ?: getAudioConfigurationUseCase.initAndFetchAudioConfiguration().let { listOf() }

            // Continue-to-listen comes first, then the categories in the order
            // mapPodcastCategories returns them.
            return@withContext mutableListOf<MediaItem>().apply {
                //lista dove andranno inseriti tutti i risultati
                if (showContinueToListen) {
                    fetchLastContinueToListenItem()?.let {
                        add(it.first)
                    }
                }
                addAll(categories)
            }
        }
    }

    /**
     * The first element of each saved pair becomes a playable item; the second element is not
     * used.
     */
    suspend fun fetchSavedItems(): List<MediaItem> {
        return withContext(Dispatchers.IO) {
            savedContentsUseCases.getSavedContentsWithDetails(10)
                .map { buildPlayableItemFromSavedEpisode(it.first) }
        }
    }


    /**
     * Data is fetched on IO while the filtering runs on the main dispatcher, with this callback
     * passed to filterContinueToListenItems.
     */
    suspend fun fetchContinueToListenItems(): List<MediaItem> {
        return withContext(Dispatchers.IO) {
            val items = continueToListenUseCase.getContinueToListenWithDetails()

            withContext(Dispatchers.Main) {
                filterContinueToListenItems(items, this@AutoSessionCallback)
            }
        }
    }


    /**
     * The lookup runs on the caller's dispatcher and only the conversion switches to Main; null
     * when there is no item to continue.
     */
    suspend fun fetchLastContinueToListenItem(): Pair<MediaItem, Long>? {
        val lastItemToListenItem = continueToListenUseCase.getLastContinueToListenWithDetails() ?: return null
        return withContext(Dispatchers.Main) {
            lastContinueToListenItem(lastItemToListenItem, this@AutoSessionCallback)
        }
    }

    /**
     * Same shape as fetchSavedItems: only the first element of each pair is turned into a playable
     * item.
     */
    suspend fun fetchRecentlyListenItems(): List<MediaItem> {
        return withContext(Dispatchers.IO) {
            recentlyListenedUseCases.getRecentlyListenedWithDetails(10)
                .map { buildPlayableItemFromRecentlyItem(it.first) }
        }
    }

}
