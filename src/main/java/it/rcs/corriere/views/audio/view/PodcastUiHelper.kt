/*
 * Builds podcast screens at runtime by inflating data-binding layouts and appending them to a
 * vertical LinearLayout that the caller supplies. A topic, podcast or series screen passes a list
 * of rows, and the matching loader walks that list in order and switches on each row's list type.
 * The order of rows is therefore the order of views on screen, and a type a loader does not handle
 * is only logged. Every view passes through one fade-in helper, and small shared builders cover
 * the headers, separators, buttons and horizontal carousels that all three screens use. Topic
 * pages and season pages are hosted in ViewPager2 adapters that give each fragment its data
 * through a Bundle and its listeners and LiveData through setters. Sharing, a
 * notification-subscription status check and a two-layer background are standalone helpers.
 */
package it.rcs.corriere.views.audio.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.esmaeel.shareitlib.SharableItem
import com.esmaeel.shareitlib.Share
import com.google.android.material.tabs.TabLayoutMediator

import it.rcs.corriere.R
import it.rcs.corriere.application.CorriereApplication
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.main.databinding.AudioSavedContentEmptyLayoutBinding
import it.rcs.corriere.main.databinding.BigHeaderTitleLayoutBinding
import it.rcs.corriere.main.databinding.FragmentPodcastTopicListSingleBinding
import it.rcs.corriere.main.databinding.HeaderSelectableLayoutBinding
import it.rcs.corriere.main.databinding.PodcastDescriptionItemBinding
import it.rcs.corriere.main.databinding.PodcastHeaderItemBinding
import it.rcs.corriere.main.databinding.PodcastListEpisodesItemBinding
import it.rcs.corriere.main.databinding.PodcastPartnerImageBinding
import it.rcs.corriere.main.databinding.PodcastPartnerSingleRowBinding
import it.rcs.corriere.main.databinding.PodcastPartnersRowBinding
import it.rcs.corriere.main.databinding.PodcastPlayerItemBinding
import it.rcs.corriere.main.databinding.PodcastPlayerPreviewItemBinding
import it.rcs.corriere.main.databinding.PodcastSeriesEpisodesBinding
import it.rcs.corriere.main.databinding.PodcastSeriesHeaderBinding
import it.rcs.corriere.main.databinding.PodcastTopicHeaderItemBinding
import it.rcs.corriere.main.databinding.PodcastTopicHeaderSmallItemBinding
import it.rcs.corriere.main.databinding.PodcastTopicListBigItemBinding
import it.rcs.corriere.main.databinding.PodcastTopicListButtonFilledItemBinding
import it.rcs.corriere.main.databinding.PodcastTopicListButtonUnfilledItemBinding
import it.rcs.corriere.main.databinding.PodcastTopicListPaginatedItemBinding
import it.rcs.corriere.main.databinding.PodcastTopicListSeparatorDoubleItemBinding
import it.rcs.corriere.main.databinding.PodcastTopicListSmallItemBinding
import it.rcs.corriere.utils.DidomiUtils
import it.rcs.corriere.utils.MarginItemDecoration
import it.rcs.corriere.utils.showAlertNotificationDisagreeConsent
import it.rcs.corriere.views.audio.PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID
import it.rcs.corriere.views.audio.model.PodcastDetailRow
import it.rcs.corriere.views.audio.model.PodcastItem
import it.rcs.corriere.views.audio.model.PodcastListType
import it.rcs.corriere.views.audio.model.PodcastPageItem
import it.rcs.corriere.views.audio.model.PodcastSeason
import it.rcs.corriere.views.audio.model.PodcastTab
import it.rcs.corriere.views.audio.model.PodcastTopic
import it.rcs.corriere.views.audio.model.SerieDetailRow
import it.rcs.corriere.views.audio.model.player.media.PodcastMediaPlayerItem
import it.rcs.corriere.views.audio.model.player.view.PodcastPlayerPreviewModel
import it.rcs.corriere.views.audio.model.player.view.PodcastPlayerViewModel
import it.rcs.corriere.views.audio.player.AudioPlayerStatus
import it.rcs.corriere.views.audio.view.adapter.PodcastOtherEpisodesAdapter
import it.rcs.corriere.views.audio.view.adapter.PodcastTopicBigAdapter
import it.rcs.corriere.views.audio.view.adapter.PodcastTopicSmallAdapter
import it.rcs.corriere.views.audio.view.adapter.PodcastTopicTabbedAdapter
import it.rcs.corriere.views.audio.view.detail.PodcastSeasonPageFragment
import it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeExpandableInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastNotificationCheckUserStatusListener
import it.rcs.corriere.views.audio.view.listeners.PodcastPlayerInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener
import it.rcs.corriere.views.audio.view.listeners.SerieEpisodePlayerInteractionListener
import it.rcs.corriere.views.audio.view.listeners.SerieHeaderInteractionListener
import it.rcs.corriere.views.audio.view.topicpage.PodcastTopicPageListSingleFragment

import java.io.Serializable

/**
 * Singleton with no state apart from the log tag, so each call works only on the views, listeners
 * and LiveData passed to it. Because it creates and attaches views, callers must invoke it on the
 * Android main thread.
 */
object PodcastUiHelper {

    /**
     * Log tag used by the helper's own debug, warning and error messages.
     */
    private const val TAG = "PodcastUiHelper"

    /**
     * Fades the loading view to transparent over 200 ms and leaves the rest of the work to a
     * PodcastUiHelperLoadLayoutListener attached to that animation. Nothing is built synchronously
     * here, so the container is still unchanged when this method returns. Every argument,
     * including the optional listeners, LiveData and the completion callback, is forwarded to that
     * listener unchanged.
     */
    fun loadLayout(layoutInflater: LayoutInflater,
                   fragmentManager: FragmentManager,
                   lifecycleOwner: LifecycleOwner,
                   tab: PodcastTab,
                   loadingView: View,
                   backgroundGradient: ImageView,
                   backgroundPlain: ImageView,
                   containerView: LinearLayout,
                   listener: PodcastInteractionListener? = null,
                   topicListener: PodcastTopicInteractionListener? = null,
                   playerListener: PodcastPlayerInteractionListener? = null,
                   listPlayerListener: SerieEpisodePlayerInteractionListener? = null,
                   episodeListener: PodcastEpisodeInteractionListener? = null,
                   episodeExpandableListener: PodcastEpisodeExpandableInteractionListener? = null,
                   notificationsUserStatusListener: PodcastNotificationCheckUserStatusListener? = null,
                   serieHeaderListener: SerieHeaderInteractionListener? = null,
                   playerStatus: LiveData<AudioPlayerStatus>? = null,
                   progressStatus: LiveData<Pair<Int, Int>>? = null,
                   previewPlayerStatus: LiveData<AudioPlayerStatus>? = null,
                   previewProgressStatus: LiveData<Pair<Int, Int>>? = null,
                   episodeLoading: LiveData<Boolean>? = null,
                   isContinuousSeries: Boolean? = null,
                   podcastUUID: String? = null,
                   isAutoNextActive: Boolean = false,
                   isAudioNewsTab: Boolean = false,
                   hasSavedContents: Boolean = false,
                   shouldShowSavedContentsLink: Boolean = false,
                   navigateToSavedContentTab: (() -> Unit)? = null,
                   onLayoutLoadingCompleted: (() -> Unit)? = null
    ) {
        // The listener's constructor takes its arguments by position, in an order that differs
        // from this method's parameter list. Reordering either side without checking the other
        // would silently swap arguments of the same type, for example the two
        // LiveData<AudioPlayerStatus> values or the two Boolean flags.
        loadingView.animate()
            .alpha(0f).setDuration(200)
            .setListener(PodcastUiHelperLoadLayoutListener(containerView,
                tab,
                layoutInflater,
                isAutoNextActive,
                isAudioNewsTab,
                listener,
                topicListener,
                playerListener,
                episodeListener,
                notificationsUserStatusListener,
                previewPlayerStatus,
                previewProgressStatus,
                lifecycleOwner,
                backgroundGradient,
                backgroundPlain,
                podcastUUID,
                fragmentManager,
                listPlayerListener,
                episodeExpandableListener,
                serieHeaderListener,
                playerStatus,
                progressStatus,
                episodeLoading,
                isContinuousSeries,
                hasSavedContents,
                shouldShowSavedContentsLink,
                navigateToSavedContentTab,
                onLayoutLoadingCompleted,
                loadingView))
            .start()
    }

    /**
     * Shared by every loader, so views appear in the container in the order these calls run. Each
     * view starts invisible and fades in over 300 ms.
     */
    fun addViewWithFadeAnimation(containerView: LinearLayout, view: View) {
        // Alpha is set to 0 before the view is attached, so it is never drawn at full opacity for
        // a frame before the fade starts.
        view.alpha = 0f
        containerView.addView(view)
        view.animate().alpha(1f).setDuration(300).start()
    }

    /**
     * Fills two stacked image layers from a list of colours. The gradient layer shows every
     * colour, and the plain layer is a single solid colour.
     */
    internal fun setBackgroundGradient(backgroundColors: List<Int>, backgroundGradient: ImageView, backgroundPlain: ImageView) {
        Log.d(TAG, "Podcast set background colors: $backgroundColors")

        // Both layers are hidden first, so the new drawables fade in from transparent instead of
        // jumping in over whatever was shown before.
        backgroundGradient.alpha = 0f
        backgroundPlain.alpha = 0f

        // With [A, B, C] the gradient runs from A at the top to C at the bottom. With [A] it is a
        // flat ColorDrawable of A. With an empty list it falls back to the podcast_background
        // colour resource, because GradientDrawable needs at least two colours to make a gradient.
        backgroundGradient.setImageDrawable(if (backgroundColors.size > 1) {
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, backgroundColors.toIntArray()).apply {
                cornerRadius = 0f
            }
        } else {
            val backgroundColor = backgroundColors.firstOrNull()
                ?: ContextCompat.getColor(backgroundGradient.context, R.color.podcast_background)
            ColorDrawable(backgroundColor)
        })
        backgroundGradient.animate().alpha(1f).setDuration(300).start()

        // The plain layer always takes the last colour, so it matches the bottom edge of the
        // gradient. With [A, B, C] it is C, with [A] it is A, and with an empty list it is
        // podcast_background.
        val backgroundColor = backgroundColors.lastOrNull()
            ?: ContextCompat.getColor(backgroundPlain.context, R.color.podcast_background)
        backgroundPlain.setImageDrawable(ColorDrawable(backgroundColor))
        backgroundPlain.animate().alpha(1f).setDuration(300).start()
    }

    /**
     * Appends one view per topic row, in list order, to the container. The paginated type is the
     * only one that needs the fragment manager and lifecycle, which it uses to host a page
     * fragment per tab.
     */
    internal fun loadTopicsLayout(layoutInflater: LayoutInflater,
                         fragmentManager: FragmentManager,
                         lifecycle: Lifecycle,
                         topicItems: List<PodcastTopic>,
                         containerView: LinearLayout,
                         listener: PodcastInteractionListener?,
                         topicListener: PodcastTopicInteractionListener?,
                         notificationsUserStatusListener: PodcastNotificationCheckUserStatusListener?) {

        topicItems.forEach { item ->
            when (item.type) {
                // Both header types share one layout. Only HEADER_SELECTABLE shows the arrow, and
                // the listener and jsonUrl are bound either way.
                PodcastListType.HEADER,
                PodcastListType.HEADER_SELECTABLE -> {
                    val header: PodcastTopicHeaderItemBinding = PodcastTopicHeaderItemBinding.inflate(layoutInflater)
                    header.arrowVisible = item.type == PodcastListType.HEADER_SELECTABLE
                    header.title = item.title
                    header.subtitle = item.subtitle
                    // jsonUrl is stored on the binding so that the layout can hand it to the topic
                    // listener when the header is clicked.
                    header.jsonUrl = item.jsonUrl
                    header.listener = topicListener
                    addViewWithFadeAnimation(containerView, header.root)
                }

                PodcastListType.HEADER_SMALL -> {
                    loadLayoutHeaderSmall(layoutInflater, containerView, item.separator, item.title)
                }

                PodcastListType.LIST_HORIZONTAL_BIG -> {
                    // Topic rows pass podcastItems through as they are, whereas the podcast and
                    // series loaders strip nulls from item.items before building the same
                    // carousel.
                    loadLayoutListHorizontalBig(layoutInflater, containerView, item.podcastItems,  topicListener)
                }

                PodcastListType.LIST_HORIZONTAL_SMALL -> {
                    loadLayoutListHorizontalSmall(layoutInflater, containerView, item.podcastItems,  topicListener)
                }

                PodcastListType.SEPARATOR_DOUBLE -> {
                    loadLayoutSeparatorDouble(layoutInflater, containerView)
                }

                PodcastListType.BUTTON_FILLED -> {
                    loadLayoutButtonFilled(layoutInflater, containerView, item.separator, item.title, item.jsonUrl,topicListener)
                }

                PodcastListType.BUTTON_UNFILLED -> {
                    loadLayoutButtonUnfilled(layoutInflater, containerView, item.separator, item.title, item.jsonUrl,topicListener)
                }

                // A tabbed pager with one page fragment per entry in pageItems. The tab titles
                // come from each page's pageTitle.
                PodcastListType.TOPIC_LIST_PAGINATED  -> {
                    val paginatedList: PodcastTopicListPaginatedItemBinding = PodcastTopicListPaginatedItemBinding.inflate(layoutInflater)
                    val viewPagerAdapter = TopicsViewPagerAdapter(fragmentManager,
                        lifecycle,
                        item.pageItems,
                        podcastListener = listener,
                        topicListener = topicListener,
                        notificationsUserStatusListener =notificationsUserStatusListener)
                    // The adapter must be set before TabLayoutMediator.attach, because attach
                    // throws an IllegalStateException when the ViewPager2 has no adapter.
                    paginatedList.viewPager.adapter = viewPagerAdapter
                    // Swiping is disabled, so pages change only when the user selects a tab.
                    paginatedList.viewPager.isUserInputEnabled = false
                    // The mediator builds one tab per adapter position and indexes pageItems with
                    // that same position. This only works because the adapter's item count is also
                    // pageItems.count().
                    TabLayoutMediator(paginatedList.tabLayout, paginatedList.viewPager) { tab, position ->
                        tab.text = item.pageItems[position].pageTitle
                    }.attach()
                    addViewWithFadeAnimation(containerView, paginatedList.root)
                }

                else -> {
                    // Unhandled types, such as the podcast-only or series-only ones, add no view,
                    // and the loop continues with the next row.
                    Log.w(TAG, "Error in loadTopicsLayout podcastListType set, type is " + item.type)
                }
            }
        }
    }

    /**
     * Builds a single podcast's detail page from its rows. It handles the same shared types as the
     * topic loader, plus the podcast header, player, description and the two vertical lists.
     */
    internal fun loadPodcastLayout(layoutInflater: LayoutInflater,
                           items: List<PodcastDetailRow>,
                           playerMediaItem: PodcastMediaPlayerItem,
                           containerView: LinearLayout,
                           podcastId: String? = null,
                           listener: PodcastInteractionListener?,
                           topicListener: PodcastTopicInteractionListener?,
                           playerListener: PodcastPlayerInteractionListener?,
                           episodeListener: PodcastEpisodeInteractionListener?,
                           notificationsUserStatusListener: PodcastNotificationCheckUserStatusListener?,
                           playerStatus: LiveData<AudioPlayerStatus>? = null,
                           progressStatus: LiveData<Pair<Int, Int>>? = null,
                           lifecycleOwner: LifecycleOwner? = null) {

        items.forEach { item ->
            when (item.type) {
                PodcastListType.HEADER,
                PodcastListType.HEADER_SELECTABLE -> {
                    val header: PodcastTopicHeaderItemBinding = PodcastTopicHeaderItemBinding.inflate(layoutInflater)
                    header.arrowVisible = item.type == PodcastListType.HEADER_SELECTABLE
                    header.title = item.title
                    header.subtitle = item.subtitle
                    header.jsonUrl = item.jsonUrl
                    header.listener = topicListener
                    addViewWithFadeAnimation(containerView, header.root)
                }

                PodcastListType.HEADER_SMALL -> {
                    loadLayoutHeaderSmall(layoutInflater, containerView, item.separator, item.title)
                }

                PodcastListType.LIST_HORIZONTAL_BIG -> {
                    // item.items may contain nulls, and filterNotNull drops them so that the
                    // adapters receive only real PodcastItems.
                    loadLayoutListHorizontalBig(layoutInflater, containerView, item.items.filterNotNull(),  topicListener)
                }

                PodcastListType.LIST_HORIZONTAL_SMALL -> {
                    loadLayoutListHorizontalSmall(layoutInflater, containerView, item.items.filterNotNull(),  topicListener)
                }

                PodcastListType.SEPARATOR_DOUBLE -> {
                    loadLayoutSeparatorDouble(layoutInflater, containerView)
                }

                PodcastListType.BUTTON_FILLED -> {
                    loadLayoutButtonFilled(layoutInflater, containerView, item.separator, item.title, item.jsonUrl,topicListener)
                }

                PodcastListType.BUTTON_UNFILLED -> {
                    loadLayoutButtonUnfilled(layoutInflater, containerView, item.separator, item.title, item.jsonUrl,topicListener)
                }

                // The whole row is bound to the header layout, which reads its fields through data
                // binding.
                PodcastListType.PODCAST_HEADER -> {
                    val header: PodcastHeaderItemBinding = PodcastHeaderItemBinding.inflate(layoutInflater)
                    header.detailRow = item
                    header.listener = listener
                    addViewWithFadeAnimation(containerView, header.root)
                }

                // The player binding needs lifecycleOwner so that the playerStatus and
                // progressStatus LiveData bound in the layout are observed. Without it, or with a
                // null value, the layout does not update as playback changes.
                PodcastListType.PODCAST_PLAYER -> {
                    val player: PodcastPlayerItemBinding = PodcastPlayerItemBinding.inflate(layoutInflater)
                    player.lifecycleOwner = lifecycleOwner
                    // The notificationId comes from the first row of the list, whatever that row's
                    // type is, and not from the player row. With an empty list it would be null,
                    // but that cannot happen inside this loop.
                    val model = PodcastPlayerViewModel.build(podcastId, item, items.firstOrNull()?.notificationId )
                    model.mediaPlayerItem = playerMediaItem
                    player.model = model
                    player.playerStatus = playerStatus
                    player.progressStatus = progressStatus
                    player.listener = playerListener
                    // executePendingBindings applies the model, LiveData and listener to the views
                    // immediately instead of on the next frame, so the player is fully bound
                    // before it is attached and fades in.
                    player.executePendingBindings()
                    addViewWithFadeAnimation(containerView, player.root)
                }

                PodcastListType.PODCAST_DESCRIPTION -> {
                    val description: PodcastDescriptionItemBinding = PodcastDescriptionItemBinding.inflate(layoutInflater)
                    description.detailRow = item
                    addViewWithFadeAnimation(containerView, description.root)
                }

                PodcastListType.LIST_VERTICAL_EPISODES -> {
                    val episodes: PodcastListEpisodesItemBinding = PodcastListEpisodesItemBinding.inflate(layoutInflater)
                    val recyclerView: RecyclerView = episodes.recyclerViewEpisodes
                    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                    // Episode rows also filter nulls, and each episode's actions go to
                    // episodeListener.
                    recyclerView.adapter = PodcastOtherEpisodesAdapter(episodes = item.episodes.filterNotNull(),
                        listener = episodeListener)
                    addViewWithFadeAnimation(containerView, episodes.root)
                }

                PodcastListType.LIST_VERTICAL -> {
                    val list: FragmentPodcastTopicListSingleBinding = FragmentPodcastTopicListSingleBinding.inflate(layoutInflater)
                    val recyclerView: RecyclerView = list.recyclerViewListSingle
                    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                    // The podcast callbacks are wrapped together with the notification status
                    // listener into one PodcastUiHelperPodcastListener before they reach the
                    // adapter.
                    recyclerView.adapter = PodcastTopicTabbedAdapter(podcasts = item.items.filterNotNull(),
                            listenerPodcast = PodcastUiHelperPodcastListener(listener, notificationsUserStatusListener),
                            listenerTopic = topicListener )
                    addViewWithFadeAnimation(containerView, list.root)
                }

                else -> {
                    Log.w(TAG, "Error in podcastListType set, type is " + item.type)
                }
            }
        }
    }

    /**
     * Builds a series page from its rows, then, when requested, adds a saved-contents section
     * after the last row. Several rows read data from other rows in the same list: the
     * SERIES_HEADER supplies the title and notificationId, and the SERIES_EPISODES row supplies
     * the season count. Those rows are found with firstOrNull wherever they sit, not by position.
     */
    internal fun loadSerieLayout(layoutInflater: LayoutInflater,
                        fragmentManager: FragmentManager,
                        lifecycle: Lifecycle,
                        items: List<SerieDetailRow>,
                        playerMediaItem: PodcastMediaPlayerItem,
                        containerView: LinearLayout,
                        listener: PodcastInteractionListener?,
                        topicListener: PodcastTopicInteractionListener?,
                        playerListener: PodcastPlayerInteractionListener?,
                        episodeListener: PodcastEpisodeInteractionListener?,
                        listPlayerListener: SerieEpisodePlayerInteractionListener?,
                        episodeExpandableListener: PodcastEpisodeExpandableInteractionListener?,
                        serieHeaderListener: SerieHeaderInteractionListener?,
                        playerStatus: LiveData<AudioPlayerStatus>? = null,
                        progressStatus: LiveData<Pair<Int, Int>>? = null,
                        previewPlayerStatus: LiveData<AudioPlayerStatus>? = null,
                        previewProgressStatus: LiveData<Pair<Int, Int>>? = null,
                        episodeLoading: LiveData<Boolean>? = null,
                        isContinuousSeries: Boolean? = null,
                        lifecycleOwner: LifecycleOwner? = null,
                        isAudioNewsTab: Boolean = false,
                        hasSavedContents: Boolean = false,
                        shouldShowSavedContents: Boolean = false,
                        navigateToSavedContentTab: (() -> Unit)?  = null,
                        podcastUUID: String) {

        items.forEach { item ->
            when (item.type) {
                PodcastListType.HEADER,
                PodcastListType.HEADER_SELECTABLE -> {
                    val header: PodcastTopicHeaderItemBinding = PodcastTopicHeaderItemBinding.inflate(layoutInflater)
                    header.arrowVisible = item.type == PodcastListType.HEADER_SELECTABLE
                    header.title = item.title
                    header.subtitle = item.subtitle
                    header.jsonUrl = item.jsonUrl
                    header.listener = topicListener
                    addViewWithFadeAnimation(containerView, header.root)
                }

                PodcastListType.HEADER_SMALL -> {
                    loadLayoutHeaderSmall(layoutInflater, containerView, item.separator, item.title)
                }

                PodcastListType.LIST_HORIZONTAL_BIG -> {
                    loadLayoutListHorizontalBig(layoutInflater, containerView, item.items.filterNotNull(),  topicListener)
                }

                PodcastListType.LIST_HORIZONTAL_SMALL -> {
                    loadLayoutListHorizontalSmall(layoutInflater, containerView, item.items.filterNotNull(),  topicListener)
                }

                PodcastListType.SEPARATOR_DOUBLE -> {
                    loadLayoutSeparatorDouble(layoutInflater, containerView)
                }

                PodcastListType.BUTTON_FILLED -> {
                    loadLayoutButtonFilled(layoutInflater, containerView, item.separator, item.title, item.jsonUrl, topicListener)
                }

                PodcastListType.BUTTON_UNFILLED -> {
                    loadLayoutButtonUnfilled(layoutInflater, containerView, item.separator, item.title, item.jsonUrl, topicListener)
                }

                PodcastListType.PODCAST_PLAYER -> {
                    val player: PodcastPlayerPreviewItemBinding = PodcastPlayerPreviewItemBinding.inflate(layoutInflater)
                    player.lifecycleOwner = lifecycleOwner
                    // The preview model takes its title and notificationId from the first
                    // SERIES_HEADER row. When there is no such row, both are null.
                    val model = PodcastPlayerPreviewModel.build(podcastUUID, item, items.firstOrNull { it.type == PodcastListType.SERIES_HEADER}?.title, items.firstOrNull { it.type == PodcastListType.SERIES_HEADER }?.notificationId)
                    model.mediaPlayerItem = playerMediaItem
                    player.model = model
                    // This binding uses the preview LiveData instead of playerStatus and
                    // progressStatus. Those two go to the season pages, so the preview and the
                    // episode list can show different playback states.
                    player.playerStatus = previewPlayerStatus
                    player.progressStatus = previewProgressStatus
                    player.listener = playerListener
                    player.executePendingBindings()
                    Log.i("MyTest", "previewLiveData has Observers. status: ${previewPlayerStatus?.hasObservers()} - progress status: ${previewProgressStatus?.hasObservers()}")
                    // Fills in the preview texts only after the bindings have run, so what this
                    // helper sets is not overwritten by a pending binding.
                    setPreviewEpisodeAndTitle(item, player.textListenPreview, player.textTitlePreview)
                    addViewWithFadeAnimation(containerView, player.root)
                }

                PodcastListType.BIG_HEADER_ICON -> {
                    val header: BigHeaderTitleLayoutBinding = BigHeaderTitleLayoutBinding.inflate(layoutInflater)
                    header.title = item.title
                    addViewWithFadeAnimation(containerView, header.root)
                }

                PodcastListType.SERIES_HEADER -> {
                    val serieHeader: PodcastSeriesHeaderBinding = PodcastSeriesHeaderBinding.inflate(layoutInflater)
                    serieHeader.detailRow = item
                    // The seasons label appears only when the first SERIES_EPISODES row has more
                    // than one season. With 2 seasons it is shown. With 1 season, an empty list or
                    // no such row, the count falls back to 0 or 1 and the label is hidden.
                    serieHeader.showSeasonsLabel = (items.firstOrNull { it.type == PodcastListType.SERIES_EPISODES}?.seasons?.size ?: 0) > 1
                    serieHeader.listener = listener
                    serieHeader.serieHeaderListener = serieHeaderListener
                    addViewWithFadeAnimation(containerView, serieHeader.root)
                }

                PodcastListType.PARTNERS -> {
                    // A single partner with a non-empty image gets the single-row layout. The safe
                    // call and isNullOrEmpty treat a missing first partner as having no image.
                    if(item.partners.size == 1 && item.partners.firstOrNull()?.imageUrl.isNullOrEmpty().not()) {
                        val partner: PodcastPartnerSingleRowBinding = PodcastPartnerSingleRowBinding.inflate(layoutInflater)
                        partner.partner = item.partners.firstOrNull()
                        addViewWithFadeAnimation(containerView, partner.root)
                    } else if(item.partners.size > 1 && item.partners.any { it.imageUrl.isNotEmpty() }) {
                        val partners: PodcastPartnersRowBinding = PodcastPartnersRowBinding.inflate(layoutInflater)
                        // Only partners with a non-empty image become image views, so with three
                        // partners of which one has no image, the row holds two images.
                        item.partners.forEach { partnerItem ->
                            if(partnerItem.imageUrl.isNotEmpty()) {
                                val partner: PodcastPartnerImageBinding = PodcastPartnerImageBinding.inflate(layoutInflater)
                                partner.partner = partnerItem
                                addViewWithFadeAnimation(partners.layoutPartners, partner.root)
                            }
                        }
                        addViewWithFadeAnimation(containerView, partners.root)
                    }
                }

                // A tabbed pager with one page fragment per season. Swiping is disabled, so
                // seasons change only through the tabs.
                PodcastListType.SERIES_EPISODES -> {
                    val episodes: PodcastSeriesEpisodesBinding = PodcastSeriesEpisodesBinding.inflate(layoutInflater)
                    episodes.detailRow = item

                    episodes.viewPagerSerieSeasons.isUserInputEnabled = false
                    // showLoadMoreEpisodes takes isContinuousSeries whenever the caller passes a
                    // value, and the row's own flag only when it is null, so false from the caller
                    // overrides true from the row. The notificationId falls back to an empty
                    // string when there is no SERIES_HEADER row. playingSerieEpisodeId is not
                    // passed, so it keeps its default of null.
                    episodes.viewPagerSerieSeasons.adapter = SeasonsViewPagerAdapter(
                        fragmentManager = fragmentManager,
                        lifecycle = lifecycle,
                        seasons = item.seasons,
                        episodeListener = episodeListener,
                        listPlayerListener = listPlayerListener,
                        episodeExpandableListener = episodeExpandableListener,
                        playerStatus = playerStatus,
                        progressStatus = progressStatus,
                        episodeLoading = episodeLoading,
                        showLoadMoreEpisodes = isContinuousSeries ?: item.showLoadMoreEpisodes,
                        podcastUUID = podcastUUID,
                        playerImageUrl = playerMediaItem.imageUrl,
                        notificationId = items.firstOrNull { it.type == PodcastListType.SERIES_HEADER }?.notificationId ?: "",
                        isAudioNewsTab = isAudioNewsTab
                    )

                    // Tab titles come from each season's title at the same position the adapter
                    // uses for its fragment.
                    TabLayoutMediator(episodes.tabLayout, episodes.viewPagerSerieSeasons) { tab, position ->
                        tab.text = item.seasons[position].title
                    }.attach()

                    // With more than one season, the last tab is selected, so with 3 seasons the
                    // page opens on index 2. This has to run after attach, because the tabs do not
                    // exist until then.
                    if(item.seasons.count() > 1) {
                        episodes.tabLayout.getTabAt(episodes.tabLayout.tabCount - 1)?.select()
                    }

                    addViewWithFadeAnimation(containerView, episodes.root)
                }

                else -> {
                    Log.w(TAG, "Error in loadSerieLayout podcastListType set, type is " + item.type)
                }
            }
        }

        // The saved-contents section goes after all rows, and only when the caller asks for it.
        // The caller's hasSavedContents then chooses between the link and the empty-state layout.
        if (shouldShowSavedContents) {
            if (hasSavedContents) {
                // The click runs navigateToSavedContentTab when it is set. When it is null, the
                // link is still shown but the click does nothing.
                loadGoToSavedContentLayout(layoutInflater,containerView) {
                    navigateToSavedContentTab?.invoke()
                }
            } else {
                loadEmptySavedContentLayout(layoutInflater,containerView)
            }
        }
    }

    /**
     * Adds the empty-state layout shown when there are no saved contents.
     */
    internal fun loadEmptySavedContentLayout(layoutInflater: LayoutInflater, containerView: LinearLayout) {
        val emptyLayout: AudioSavedContentEmptyLayoutBinding = AudioSavedContentEmptyLayoutBinding.inflate(layoutInflater)
        addViewWithFadeAnimation(containerView, emptyLayout.root)
    }

    /**
     * Adds the selectable header that leads to the saved contents. A click anywhere on its
     * contentView runs onClick.
     */
    internal fun loadGoToSavedContentLayout(layoutInflater: LayoutInflater, containerView: LinearLayout, onClick: () -> Unit) {
        val goToSavedContentLayout: HeaderSelectableLayoutBinding =
            HeaderSelectableLayoutBinding.inflate(layoutInflater)
        goToSavedContentLayout.contentView.setOnClickListener {
            onClick.invoke()
        }

        if ((containerView).indexOfChild(goToSavedContentLayout.root) != -1) {
            return
        }

        addViewWithFadeAnimation(containerView, goToSavedContentLayout.root)
    }

    /**
     * Small header with an optional separator. Used by all three row loaders for HEADER_SMALL.
     */
    private fun loadLayoutHeaderSmall(layoutInflater: LayoutInflater,
                                      containerView: LinearLayout,
                                      separator: Boolean,
                                      title: String?) {
        val headerSmall: PodcastTopicHeaderSmallItemBinding = PodcastTopicHeaderSmallItemBinding.inflate(layoutInflater)
        headerSmall.separator = separator
        headerSmall.title = title
        addViewWithFadeAnimation(containerView, headerSmall.root)
    }

    /**
     * Adds the double separator layout. It has nothing to bind.
     */
    private fun loadLayoutSeparatorDouble(layoutInflater: LayoutInflater,
                                          containerView: LinearLayout) {
        val separate: PodcastTopicListSeparatorDoubleItemBinding = PodcastTopicListSeparatorDoubleItemBinding.inflate(layoutInflater)
        addViewWithFadeAnimation(containerView, separate.root)
    }

    /**
     * Horizontal carousel of large topic cards, with the same horizontal margin applied to the
     * left and right of each item.
     */
    private fun loadLayoutListHorizontalBig(layoutInflater: LayoutInflater,
                                            containerView: LinearLayout,
                                            items: List<PodcastItem>,
                                            topicListener: PodcastTopicInteractionListener?) {
        val topicListBig: PodcastTopicListBigItemBinding = PodcastTopicListBigItemBinding.inflate(layoutInflater)
        val recyclerView: RecyclerView = topicListBig.recyclerViewTopic
        // The third argument, false, keeps the normal left-to-right order instead of reversing the
        // layout.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = PodcastTopicBigAdapter(podcasts = items, topicListener)
        // A new RecyclerView is inflated on every call, so exactly one margin decoration is added
        // to each carousel.
        recyclerView.addItemDecoration(MarginItemDecoration(
            left = recyclerView.resources.getDimensionPixelSize(R.dimen.podcast_item_horizontal_margin),
            right = recyclerView.resources.getDimensionPixelSize(R.dimen.podcast_item_horizontal_margin)
        ))
        addViewWithFadeAnimation(containerView, topicListBig.root)
    }

    /**
     * Same as the big carousel but with the small card layout and adapter. The margins come from
     * the same dimension resource.
     */
    private fun loadLayoutListHorizontalSmall(layoutInflater: LayoutInflater,
                                              containerView: LinearLayout,
                                              items: List<PodcastItem>,
                                              topicListener: PodcastTopicInteractionListener?) {
        val topicListSmall: PodcastTopicListSmallItemBinding = PodcastTopicListSmallItemBinding.inflate(layoutInflater)
        val recyclerView: RecyclerView = topicListSmall.recyclerViewTopic
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = PodcastTopicSmallAdapter(podcasts = items, topicListener)
        recyclerView.addItemDecoration(MarginItemDecoration(
            left = recyclerView.resources.getDimensionPixelSize(R.dimen.podcast_item_horizontal_margin),
            right = recyclerView.resources.getDimensionPixelSize(R.dimen.podcast_item_horizontal_margin)
        ))
        addViewWithFadeAnimation(containerView, topicListSmall.root)
    }


    /**
     * Filled button whose label is the row title. The row's jsonUrl is bound so that the topic
     * listener receives it on click.
     */
    private fun loadLayoutButtonFilled(layoutInflater: LayoutInflater,
                                       containerView: LinearLayout,
                                       separator: Boolean,
                                       title: String?,
                                       jsonUrl: String?,
                                       topicListener: PodcastTopicInteractionListener?) {
        val topicButtonFilled: PodcastTopicListButtonFilledItemBinding = PodcastTopicListButtonFilledItemBinding.inflate(layoutInflater)
        topicButtonFilled.separator = separator
        topicButtonFilled.buttonText = title
        topicButtonFilled.jsonUrl= jsonUrl
        topicButtonFilled.listener = topicListener
        addViewWithFadeAnimation(containerView, topicButtonFilled.root)
    }

    /**
     * Outlined counterpart of the filled button, with identical bindings and a different layout.
     */
    private fun loadLayoutButtonUnfilled(layoutInflater: LayoutInflater,
                                         containerView: LinearLayout,
                                         separator: Boolean,
                                         title: String?,
                                         jsonUrl: String?,
                                         topicListener: PodcastTopicInteractionListener?) {
        val topicButtonUnfilled: PodcastTopicListButtonUnfilledItemBinding = PodcastTopicListButtonUnfilledItemBinding.inflate(layoutInflater)
        topicButtonUnfilled.separator = separator
        topicButtonUnfilled.buttonText = title
        topicButtonUnfilled.jsonUrl= jsonUrl
        topicButtonUnfilled.listener = topicListener
        addViewWithFadeAnimation(containerView, topicButtonUnfilled.root)
    }

    /**
     * Builds the share text and hands it to the Share library together with an optional preview
     * image. The outcome is only logged.
     */
    fun sharePodcast(context: Context, shareUrl: String?, podcastTitle: String?, imageUrl: String?) {
        var stringBuilder = StringBuilder("")
        // With a non-empty title, the text starts with the podcast_share_prefix_label string
        // formatted with that title.
        if (podcastTitle?.isNotEmpty() == true ) {
            stringBuilder.append(context.getString(R.string.podcast_share_prefix_label, podcastTitle))
        }

        // With a title the result is the prefix, two spaces, then the URL. Without a title it is
        // the URL alone.
        if (stringBuilder.isNotEmpty()) {
            stringBuilder.append("  $shareUrl")
        } else {
            stringBuilder.append(shareUrl)
        }

        // The whole share text goes into the SharableItem url field. A null imageUrl becomes an
        // empty string, and fileUri false marks the item as not being a local file.
        Share.with(context)
            .item(
                sharableItem = SharableItem(
                    url = stringBuilder.toString(),
                    imageUrl = imageUrl ?: "",
                    fileUri = false,
                ),
                startCallback = {
                    Log.d(TAG, "Sharing Started.");
                },
                resultCallback = { isShared, errorMessage ->
                    if (isShared == true) {
                        Log.d(TAG, "Successfully shared")
                    } else {
                        Log.e(TAG, "error happened : $errorMessage")
                    }
                }
            )
    }

    /**
     * Checks, in a fixed order, what keeps the user from subscribing to notifications and reports
     * only the first problem found. When the user is logged in, has given consent and has system
     * notifications enabled, no callback runs.
     */
    fun checkUserStatusForNotificationSubscription(
        title: String?,
        notificationId: String,
        listener: PodcastNotificationCheckUserStatusListener,
        context: Context
    ) {
        // Login state and the system notification setting are read through the application
        // context. The passed context is used only for the consent check and the consent alert.
        val contextToUse = CorriereApplication.getAppContext()
        val isLogged = SessionData.isLogged(contextToUse)
        val areNotificationsEnabled = NotificationManagerCompat.from(contextToUse).areNotificationsEnabled()
        // Not logged in: the listener gets the title so it can handle that case, and the consent
        // and system checks are skipped.
        if(!isLogged) {
            listener.onUserNotLogged(title)
        } else if (!DidomiUtils.checkConsentIfNeededForFirebaseTopics(context)) {
            context.showAlertNotificationDisagreeConsent()
        } else if (!areNotificationsEnabled) {
            listener.onNotificationsDisabled()
        }
    }

    /**
     * Sets the preview's episode label and title from the row. When both are empty, it falls back
     * to a listen-preview label whose visibility depends on the row and on the user.
     */
    private fun setPreviewEpisodeAndTitle(detail: SerieDetailRow?,
                          txtEpisodeNumber: TextView,
                          txtTitle: TextView) {

        // A null detail also takes this branch, and since its subscribedOnly is then not true, the
        // label is hidden.
        if(detail?.title.isNullOrEmpty() && detail?.episodeNumber.isNullOrEmpty()) {
            txtEpisodeNumber.text = CorriereApplication.getAppContext().resources.getString(R.string.podcast_listen_preview)
            // The preview label is shown only to non-subscribers of subscriber-only content
            txtEpisodeNumber.visibility = if (detail?.subscribedOnly == true && !SessionData.isAbbonati(txtEpisodeNumber.context)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            txtTitle.visibility = View.GONE
            return
        }

        // An episode number of "3" gives "Episodio 3" and makes the label visible. An empty number
        // only clears the text and leaves visibility as the layout set it.
        if(detail?.episodeNumber.isNullOrEmpty()) {
            txtEpisodeNumber.text = ""
        } else {
            txtEpisodeNumber.text = "Episodio " + detail?.episodeNumber
            txtEpisodeNumber.visibility = View.VISIBLE
        }

        // The title follows the same rule: a non-empty title is shown, and an empty one is cleared
        // without changing its visibility.
        if(detail?.title.isNullOrEmpty()) {
            txtTitle.text = ""
        } else {
            txtTitle.text = detail?.title
            txtTitle.visibility = View.VISIBLE
        }
    }

    /**
     * Pager adapter for paginated topics, with one PodcastTopicPageListSingleFragment per page, in
     * list order.
     */
    class TopicsViewPagerAdapter(fragmentManager: FragmentManager,
                                 lifecycle: Lifecycle,
                                 private val topicPages: List<PodcastPageItem>,
                                 private val podcastListener: PodcastInteractionListener?,
                                 private val topicListener: PodcastTopicInteractionListener?,
                                 private val notificationsUserStatusListener:  PodcastNotificationCheckUserStatusListener?) : FragmentStateAdapter(fragmentManager, lifecycle) {

        /**
         * Page count equals the number of topic pages, and the TabLayoutMediator in
         * loadTopicsLayout creates one tab per page.
         */
        override fun getItemCount(): Int = topicPages.count()

        /**
         * Each page receives its podcast list through the arguments Bundle and its three listeners
         * through setters.
         */
        override fun createFragment(position: Int): Fragment {
            return PodcastTopicPageListSingleFragment().apply {
                arguments = Bundle().apply {
                    // The cast requires the list's runtime type to be Serializable; otherwise it
                    // fails with a ClassCastException when the page is created.
                    putSerializable("PODCAST_ITEMS_EXTRA", topicPages[position].podcastItems as Serializable)
                }
                // The qualified this picks the adapter's listeners, because inside apply an
                // unqualified name would resolve against the fragment first.
                setPodcastListener(this@TopicsViewPagerAdapter.podcastListener)
                setTopicListener(this@TopicsViewPagerAdapter.topicListener)
                setNotificationsUserStatusListener(this@TopicsViewPagerAdapter.notificationsUserStatusListener)
            }

        }
    }

    /**
     * Pager adapter for series seasons, with one PodcastSeasonPageFragment per season. Every page
     * shares the same listeners, LiveData and player data, and only the season differs between
     * pages.
     */
    class SeasonsViewPagerAdapter(fragmentManager: FragmentManager,
                                  lifecycle: Lifecycle,
                                  private val seasons: List<PodcastSeason>,
                                  private val episodeListener: PodcastEpisodeInteractionListener?,
                                  private val listPlayerListener: SerieEpisodePlayerInteractionListener?,
                                  private val episodeExpandableListener: PodcastEpisodeExpandableInteractionListener?,
                                  private val playerStatus: LiveData<AudioPlayerStatus>? = null,
                                  private val progressStatus: LiveData<Pair<Int, Int>>? = null,
                                  private val episodeLoading: LiveData<Boolean>? = null,
                                  private val showLoadMoreEpisodes: Boolean,
                                  private val playingSerieEpisodeId: String? = null,
                                  private val podcastUUID: String?,
                                  private val playerImageUrl: String?,
                                  private val notificationId: String,
                                  private val isAudioNewsTab: Boolean = false)
        : FragmentStateAdapter(fragmentManager, lifecycle) {

        /**
         * One page per season, matching the tabs that the mediator in loadSerieLayout creates.
         */
        override fun getItemCount(): Int = seasons.count()

        /**
         * Plain values go into the arguments Bundle under fixed keys that the season fragment
         * reads back. Listeners and LiveData cannot go into a Bundle, so they are set directly on
         * the new fragment.
         */
        override fun createFragment(position: Int): Fragment {
            return PodcastSeasonPageFragment().apply {
                arguments = Bundle().apply {
                    // On the audio news tab, the same flag both disables the expandable player and
                    // marks the tab itself.
                    putBoolean("DISABLE_EXPANDABLE_PLAYER_EXTRA", isAudioNewsTab)
                    putSerializable("SEASON_ITEM_EXTRA", seasons[position])
                    putBoolean("SHOW_LOAD_MORE_EPISODES_EXTRA", showLoadMoreEpisodes)
                    // The episodes label is shown only for a single-season series outside the
                    // audio news tab. One season on a normal page gives true, while two seasons or
                    // the news tab give false.
                    putBoolean("SHOW_EPISODES_LABEL_EXTRA", seasons.count() == 1 && !isAudioNewsTab)
                    putBoolean("IS_AUDIO_NEWS_TAB_EXTRA", isAudioNewsTab)
                    // playingSerieEpisodeId is null unless the caller supplies it, so a null
                    // string is stored under that key.
                    putString("PLAYING_SERIE_EPISODE_ID_EXTRA", playingSerieEpisodeId)
                    putString("PODCAST_UUID_EXTRA", podcastUUID)
                    putString("PLAYER_NOTIFICATION_ID_EXTRA", notificationId)
                    putString("PLAYER_IMAGE_URL_EXTRA", playerImageUrl)
                }
                // The qualified this passes the adapter's own properties, because setters called
                // inside the fragment's apply block would otherwise resolve names against the
                // fragment first.
                setEpisodeListener(this@SeasonsViewPagerAdapter.episodeListener)
                setListPlayerListener(this@SeasonsViewPagerAdapter.listPlayerListener)
                setEpisodeExpandableListener(this@SeasonsViewPagerAdapter.episodeExpandableListener)
                setPlayerStatus(this@SeasonsViewPagerAdapter.playerStatus)
                setProgressStatus(this@SeasonsViewPagerAdapter.progressStatus)
                setEpisodeLoading(this@SeasonsViewPagerAdapter.episodeLoading)
            }
        }

        /**
         * Page ids are the position shifted by PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID, so
         * position 2 gets that offset plus 2. FragmentStateAdapter keys its fragments by these
         * ids.
         */
        override fun getItemId(position: Int): Long {
            return position + PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID
        }

        /**
         * containsItem must mirror getItemId, otherwise the adapter would treat live pages as
         * removed and drop their fragments. It subtracts the offset and accepts only indexes
         * inside the season list, so with 3 seasons only the offset plus 0, 1 or 2 is kept.
         */
        override fun containsItem(itemId: Long): Boolean {
            return itemId - PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID in 0 until seasons.count()
        }
    }
}
