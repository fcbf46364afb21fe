/*
 * Base fragment for podcast screens that receives callbacks from the podcast, episode, series and
 * player views and turns them into navigation, view model calls or dialogs. Play, next/previous
 * and item-open actions are first checked with audioContentPriceManager.isAudioPlayable. If that
 * check passes, the action goes on to the view model from getViewModel(). If it fails, the
 * manager's error action is handed to onPriceErrorAction. onPriceErrorAction opens login or the
 * subscription carousel through activity result launchers. Flags on the view model keep a second
 * screen from opening while one is already showing, and each launcher's callback clears its flag
 * when that screen returns. Season pages are looked up in childFragmentManager by the tag
 * ViewPager2 gives them, so expanded items can be collapsed or the next episode started.
 */
package it.rcs.corriere.views.audio.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.domain.SendUserSubscriptionFoundUseCase
import it.rcs.corriere.data.domain.model.UserSignalRequest
import it.rcs.corriere.data.dto.TopicItem
import it.rcs.corriere.main.PodcastNavGraphDirections
import it.rcs.corriere.utils.widgets.NotificationSubscriptionDisabledBottomDialogFragment
import it.rcs.corriere.utils.widgets.NotificationSubscriptionLoginBottomDialogFragment
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity
import it.rcs.corriere.views.audio.PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID
import it.rcs.corriere.views.audio.domain.AudioContentPriceManager
import it.rcs.corriere.views.audio.domain.PriceErrorAction
import it.rcs.corriere.views.audio.model.PodcastDetailRow
import it.rcs.corriere.views.audio.model.PodcastEpisode
import it.rcs.corriere.views.audio.model.PodcastItem
import it.rcs.corriere.views.audio.model.PodcastItemType
import it.rcs.corriere.views.audio.model.PodcastStreamingData
import it.rcs.corriere.views.audio.model.SerieDetailRow
import it.rcs.corriere.views.audio.model.player.media.PodcastMediaPlayerItem
import it.rcs.corriere.views.audio.navigate
import it.rcs.corriere.views.audio.utils.PodcastUtils
import it.rcs.corriere.views.audio.view.detail.PodcastDetailFragmentDirections
import it.rcs.corriere.views.audio.view.detail.PodcastSeasonPageFragment
import it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeExpandableInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastNotificationCheckUserStatusListener
import it.rcs.corriere.views.audio.view.listeners.PodcastPlayerInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener
import it.rcs.corriere.views.audio.view.listeners.SerieEpisodePlayerInteractionListener
import it.rcs.corriere.views.audio.view.listeners.SerieHeaderInteractionListener
import it.rcs.corriere.views.audio.viewmodel.BasePodcastViewModel
import it.rcs.corriere.views.login.activity.LoginActivity
import kotlinx.coroutines.launch
import net.cachapa.expandablelayout.ExpandableLayout
import org.koin.java.KoinJavaComponent.inject

/**
 * Subclasses supply the binding, the view model and onLoadMoreEpisodes. Every listener interface
 * here is answered by this one class, so adapters can take the fragment itself as their callback.
 */
abstract class BasePodcastFragment : Fragment(), PodcastInteractionListener,
    PodcastTopicInteractionListener, PodcastEpisodeInteractionListener,
    PodcastEpisodeExpandableInteractionListener, PodcastNotificationCheckUserStatusListener,
    SerieHeaderInteractionListener, PodcastPlayerInteractionListener,
    SerieEpisodePlayerInteractionListener {

    // Inietta lo use case tramite Koin
    private val sendUserSubscriptionFoundUseCase: SendUserSubscriptionFoundUseCase by inject(
        SendUserSubscriptionFoundUseCase::class.java
    )

    /**
     * Read only to find R.id.view_pager_serie_seasons. On a layout without that view, findViewById
     * returns null and the season helpers below do nothing.
     */
    abstract fun getBinding(): ViewBinding
    /**
     * Called again on every use, including from onViewCreated. The login and paywall launch flags
     * are read and written through it, so their state lives in the view model and not in the
     * fragment.
     */
    abstract fun getViewModel(): BasePodcastViewModel

    /**
     * Registered in a property initializer, so registration happens when the fragment is
     * constructed, before it is started as registerForActivityResult requires. The callback clears
     * the paywall flag whatever result code comes back, so the paywall can open again later.
     */
    private val paywallLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            getViewModel().isPaywallLauched = false
        }

    /**
     * Same pattern as paywallLauncher, for the login screen and isLoginPageLaunched.
     */
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        getViewModel().isLoginPageLaunched = false
        }

    /**
     * Decides whether audio may be played or saved, and which PriceErrorAction applies when it may
     * not.
     */
    val audioContentPriceManager: AudioContentPriceManager by inject(
        AudioContentPriceManager::class.java
    )


    /**
     * The price error observer is attached here because viewLifecycleOwner exists only once the
     * view has been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeContentActionErrorAction()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Routes a tapped item once playback is allowed. An empty jsonUrl always shows the unavailable
     * message. A PODCAST that is available but not entitled, and that has a serie URL, opens that
     * series. An available, entitled PODCAST opens its detail. A SERIE opens the series detail.
     * Other cases fall through with no effect, for example an unavailable PODCAST or a
     * non-entitled one with no serie URL. sendResetPlaybackCountEvent is passed to the manager as
     * a callback.
     */
    override fun onPodcastItemClick(podcast: PodcastItem?) {
        podcast ?: return

        val context = requireContext()
        if (audioContentPriceManager.isAudioPlayable(context) { sendResetPlaybackCountEvent() }) {
            val jsonPodcastUrl = podcast.jsonUrl
            if (jsonPodcastUrl.isNullOrEmpty()) {
                PodcastUtils.showPodcastUnavailableMessage(javaClass.simpleName)
            } else if (
                podcast.type == PodcastItemType.PODCAST &&
                podcast.isAvailable &&
                !PodcastUtils.isUserEntitledToListenPodcast(
                    podcast.subscribedOnly
                ) &&
                !podcast.jsonSerieUrl.isNullOrEmpty()
            ) {
                navigate(
                    PodcastNavGraphDirections.toSerieDetailFragment(
                        podcast.jsonSerieUrl
                    )
                )
            } else if (
                (podcast.type == PodcastItemType.PODCAST &&
                        podcast.isAvailable &&
                        PodcastUtils.isUserEntitledToListenPodcast(podcast.subscribedOnly))
            ) {
                navigate(
                    PodcastNavGraphDirections.toPodcastDetailFragment(podcast.jsonUrl)
                )
            } else if (podcast.type == PodcastItemType.SERIE) {
                navigate(
                    PodcastNavGraphDirections.toSerieDetailFragment(podcast.jsonUrl)
                )
            }
        } else {
            // The manager picks the action: Nothing, GoToLogin or GoToPayWall.
            audioContentPriceManager.getAppNewsPriceErrorAction().let {
                onPriceErrorAction(it)
            }

        }
    }

    /**
     * An empty or null URL shows the unavailable message; otherwise it opens the generic list for
     * that URL.
     */
    override fun onTopicSectionClick(jsonUrl: String?) {
        if (jsonUrl.isNullOrEmpty()) {
            PodcastUtils.showPodcastUnavailableMessage(javaClass.simpleName)
        } else {
            navigate(
                PodcastNavGraphDirections.toPodcastGenericFragment(
                    false,
                    jsonUrl
                )
            )
        }
    }

    /**
     * Same behaviour as onTopicSectionClick.
     */
    override fun onButtonClick(jsonUrl: String?) {
        if (jsonUrl.isNullOrEmpty()) {
            PodcastUtils.showPodcastUnavailableMessage(javaClass.simpleName)
        } else {
            navigate(
                PodcastNavGraphDirections.toPodcastGenericFragment(
                    false,
                    jsonUrl
                )
            )
        }
    }

    /**
     * All three conditions must hold to open the detail. An unavailable, URL-less or non-entitled
     * episode only shows the message. No price check is made here, unlike onPodcastItemClick.
     */
    override fun onEpisodeClick(episode: PodcastEpisode) {
        if (episode.isAvailable &&
            !episode.jsonUrl.isNullOrEmpty() &&
            PodcastUtils.isUserEntitledToListenPodcast(episode.subscribedOnly)
        ) {
            navigate(
                PodcastNavGraphDirections.toPodcastDetailFragment(episode.jsonUrl)
            )
        } else {
            PodcastUtils.showPodcastUnavailableMessage(javaClass.simpleName)
        }
    }

    override fun onShareClick(
        shareUrl: String?,
        podcastTitle: String?,
        imageUrl: String?
    ) {
        // The context null check means a detached fragment skips sharing, so requireContext cannot
        // throw here.
        if (context != null && !shareUrl.isNullOrEmpty()) {
            PodcastUiHelper.sharePodcast(
                requireContext(),
                shareUrl,
                podcastTitle,
                imageUrl
            )
        }
    }

    override fun onEpisodeShare(episode: PodcastEpisode) {
        if (context != null && !episode.shareUrl.isNullOrEmpty()) {
            PodcastUiHelper.sharePodcast(
                requireContext(),
                episode.shareUrl,
                episode.title,
                episode.imageUrl
            )
        }
    }

    /**
     * Saving is allowed only if the manager says so; otherwise the user is sent to login. The
     * toggle runs in lifecycleScope, and its boolean result is the new saved state: true shows the
     * "added" toast, false the "removed" toast.
     */
    override fun onEpisodeSaveToggle(episode: PodcastItem) {
        val context = getContext()
        if (context != null) {

            val canFavorite = audioContentPriceManager.isAudioSavable(context)
            if (canFavorite) {
                lifecycleScope.launch {
                    val isSaved = getViewModel().onFavoriteToggle(episode, context)
                    if (isSaved) {
                        Toast.makeText(
                            context,
                            getString(R.string.app_news_saved_content_toast_message_add),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            context,
                            getString(R.string.app_news_saved_content_toast_message_remove),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                this.onPriceErrorAction(PriceErrorAction.GoToLogin)
            }
        }
    }

    /**
     * Only the first item of the series row is toggled.
     */
    override fun onEpisodeSaveToggle(episode: SerieDetailRow) {
        val context = getContext()
        if (context != null) {
            val canFavorite = audioContentPriceManager.isAudioSavable(context)
            if (canFavorite) {
                lifecycleScope.launch {
                    // With an empty items list the coroutine returns early, so no toast is shown.
                    val isSaved = getViewModel().onFavoriteToggle(episode.items.firstOrNull() ?: return@launch,
                        context)
                    if (isSaved) {
                        Toast.makeText(
                            context,
                            getString(R.string.app_news_saved_content_toast_message_add),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            context,
                            getString(R.string.app_news_saved_content_toast_message_remove),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                this.onPriceErrorAction(PriceErrorAction.GoToLogin)
            }
        }
    }

    /**
     * Same flow as the two overloads above, for a detail row.
     */
    override fun onEpisodeSaveToggle(episode: PodcastDetailRow) {
        val context = getContext()
        if (context != null) {
            val canFavorite = audioContentPriceManager.isAudioSavable(context)
            if (canFavorite) {
                lifecycleScope.launch {
                    val isSaved = getViewModel().onFavoriteToggle(episode, context)
                    if (isSaved) {
                        Toast.makeText(
                            context,
                            getString(R.string.app_news_saved_content_toast_message_add),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            context,
                            getString(R.string.app_news_saved_content_toast_message_remove),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                this.onPriceErrorAction(PriceErrorAction.GoToLogin)
            }
        }
    }


    /**
     * The carousel is started directly, not through paywallLauncher, so isPaywallLauched is
     * neither checked nor set on this path.
     */
    override fun onUserSubscribeClicked() {
        val intent = Intent(requireActivity(), CarouselAbbonatiActivity::class.java).apply {
            putExtra("CAROUSEL_ABBONATI_FORCE_PODCAST_EXTRA", true)
        }
        startActivity(intent)
    }

    /**
     * Marks that playback comes from the episode list. No price check is made.
     */
    override fun onSerieHeaderPlayClick() {
        getViewModel().setEpisodeFromListIsPlaying(true)

    }

    override fun onSerieEpisodeClick(episode: PodcastEpisode) {
        if (episode.isAvailable &&
            !episode.jsonUrl.isNullOrEmpty() &&
            PodcastUtils.isUserEntitledToListenPodcast(episode.subscribedOnly)
        ) {
            navigate(
                PodcastNavGraphDirections.toPodcastDetailFragment(episode.jsonUrl)
            )
        } else {
            PodcastUtils.showPodcastUnavailableMessage(javaClass.simpleName)
        }
    }

    /**
     * Builds a TopicItem holding only the title, just to label the login prompt sheet.
     */
    override fun onUserNotLogged(title: String?) {
        NotificationSubscriptionLoginBottomDialogFragment.newInstance(
            TopicItem(
                name = title
            )
        )
            .show(
                childFragmentManager,
                null
            )
    }

    override fun onNotificationsDisabled() {
        NotificationSubscriptionDisabledBottomDialogFragment()
            .show(childFragmentManager, null)
    }

    /**
     * A null or empty notificationId does nothing. Otherwise the helper receives this fragment as
     * the status listener, so it can answer through onUserNotLogged or onNotificationsDisabled
     * above.
     */
    override fun onToggleNotificationClick(
        notificationId: String?,
        podcastTitle: String?,
        listItemPosition: Int?,
        context: Context
    ) {
        if (!notificationId.isNullOrEmpty()) {
            PodcastUiHelper.checkUserStatusForNotificationSubscription(
                podcastTitle,
                notificationId,
                this,
                context
            )
        }
    }

    /**
     * checkEpisodeItemsAndClose runs before the price check, so expanded season items collapse
     * even when playback is then refused. On success the list-playing flag is set to false, while
     * the episode path below sets it to true.
     */
    override fun onPlayToggleClick(
        streamingData: PodcastStreamingData?,
        mediaPlayerItem: PodcastMediaPlayerItem,
        podcastId: String,
        title: String?,
        notificationId: String?
    ) {
        checkEpisodeItemsAndClose()
        val context = requireContext()
        if (audioContentPriceManager.isAudioPlayable(context) { sendResetPlaybackCountEvent() }) {
            getViewModel().setEpisodeFromListIsPlaying(false)
            getViewModel().onPlayToggleClick(
                streamingData,
                mediaPlayerItem,
                podcastId,
                title,
                requireContext(),
                notificationId
            )
        } else {
            audioContentPriceManager.getAppNewsPriceErrorAction().let {
                onPriceErrorAction(it)
            }
        }

    }

    /**
     * A null notificationId is passed on as an empty string, because this view model call receives
     * it with orEmpty().
     */
    override fun onEpisodePlayToggleClick(
        episode: PodcastEpisode,
        podcastId: String,
        isPauseAllowed: Boolean,
        notificationId: String?
    ) {
        val context = requireContext()
        if (audioContentPriceManager.isAudioPlayable(context) { sendResetPlaybackCountEvent() }) {
            getViewModel().setEpisodeFromListIsPlaying(true)
            getViewModel().onEpisodePlayToggleClick(
                episode,
                podcastId,
                isPauseAllowed,
                requireContext(),
                notificationId.orEmpty()
            )
        } else {
            audioContentPriceManager.getAppNewsPriceErrorAction().let {
                onPriceErrorAction(it)
            }
        }
    }

    override fun onSkipSecondsClick(forward: Boolean) {
        getViewModel().seekPlayer(forward)
    }

    /**
     * isAvailable must be exactly true, so null counts as unavailable. Example: forward = true
     * with a null nextPodcastJsonUrl reaches the last else and shows the unavailable message
     * instead of navigating.
     */
    override fun onChangeEpisodeClick(
        isAvailable: Boolean?,
        nextPodcastJsonUrl: String?,
        previousPodcastJsonUrl: String?,
        forward: Boolean
    ) {
        val context = requireContext()
        if (audioContentPriceManager.isAudioPlayable(context) { sendResetPlaybackCountEvent() }) {
            if (isAvailable != true) {
                PodcastUtils.showPodcastUnavailableMessage(
                    javaClass.simpleName
                )
            } else if (forward && !nextPodcastJsonUrl.isNullOrEmpty()) {
                navigate(
                    PodcastNavGraphDirections.toPodcastOtherEpisodeFragment(
                        nextPodcastJsonUrl
                    )
                )
            } else if (!forward && !previousPodcastJsonUrl.isNullOrEmpty()) {
                navigate(
                    PodcastNavGraphDirections.toPodcastOtherEpisodeFragment(
                        previousPodcastJsonUrl
                    )
                )
            } else {
                PodcastUtils.showPodcastUnavailableMessage(
                    javaClass.simpleName
                )
            }
        } else {
            audioContentPriceManager.getAppNewsPriceErrorAction().let {
                onPriceErrorAction(it)
            }
        }

    }

    override fun onProgressChanged(progress: Int, fromUser: Boolean) {
        getViewModel().onProgressChanged(progress, fromUser)
    }

    /**
     * transcription is a non-null String, so the check only skips empty text. The colour resource
     * is wrapped in a one-element int array to match the navigation argument.
     */
    override fun onTranscriptionClick(
        title: String,
        author: String,
        transcription: String
    ) {
        val backgroundColorId = intArrayOf(R.color.podcast_background)
        if (!transcription.isNullOrEmpty()) {
            val action = PodcastDetailFragmentDirections.toPodcastTranscriptionFragment(
                title,
                author,
                transcription,
                backgroundColorId
            )
            navigate(action)
        }
    }

    /**
     * Subclasses decide how further episodes are fetched.
     */
    abstract override fun onLoadMoreEpisodes()

    /**
     * Left empty; playback goes through onPlayToggleClick instead.
     */
    override fun onPlayClick(streamingData: PodcastStreamingData?) {
    }

    /**
     * Sets the list-playing flag when the player is being recovered, or when the layout is not
     * currently expanded (a null layout counts as not expanded). Collapsing an already expanded
     * layout without recovery leaves the flag unchanged.
     */
    override fun onEpisodePlayerLayoutToggle(
        jsonUrl: String?,
        expandableLayout: ExpandableLayout?,
        adapterPosition: Int,
        isRecoveringPlayer: Boolean
    ) {
        if (isRecoveringPlayer || expandableLayout?.isExpanded != true) {
            getViewModel().setEpisodeFromListIsPlaying(true)
        }
    }

    /**
     * Same seek as onSkipSecondsClick, used by the episode row player.
     */
    override fun onEpisodeSkipSecondsClick(forward: Boolean) {
        getViewModel().seekPlayer(forward)
    }

    override fun onEpisodeProgressChanged(progress: Int, fromUser: Boolean) {
        getViewModel().onProgressChanged(progress, fromUser)
    }

    /**
     * The observer is bound to the view lifecycle, so it is removed when the view is destroyed.
     * Each call adds another observer.
     */
    fun observeContentActionErrorAction() {
        getViewModel().onContentPriceErrorAction.observe(viewLifecycleOwner) {
            this.onPriceErrorAction(it)
        }
    }

    /**
     * The when is exhaustive over the three actions. Nothing returns without opening any screen.
     */
    fun onPriceErrorAction(action: PriceErrorAction) {
        when (action) {
            PriceErrorAction.Nothing -> return
            PriceErrorAction.GoToLogin -> {
                // The flag is set right after launching, so repeated errors while login is open do
                // not stack more login screens. The player is stopped as the screen opens.
                if (!getViewModel().isLoginPageLaunched) {
                    val intent = Intent(requireActivity(), LoginActivity::class.java)
                    loginLauncher.launch(intent)
                    getViewModel().isLoginPageLaunched = true
                    getViewModel().stopPlayer()
                }
            }
            PriceErrorAction.GoToPayWall -> {
                // Same guard as login, using isPaywallLauched. The carousel gets the forced
                // podcast extra.
                if (!getViewModel().isPaywallLauched) {
                    val intent = Intent(requireActivity(), CarouselAbbonatiActivity::class.java)
                    intent.putExtra("CAROUSEL_ABBONATI_FORCE_PODCAST_EXTRA", true)
                    paywallLauncher.launch(intent)
                    getViewModel().isPaywallLauched = true
                    getViewModel().stopPlayer()
                }
            }
        }
    }

    /**
     * runCatching covers only the call to launch. Exceptions thrown later inside the coroutine are
     * not caught by it.
     */
    fun sendResetPlaybackCountEvent(){
        runCatching {
            // Avvia una coroutine nel ciclo di vita del fragment.
            lifecycleScope.launch {

                //Nel caso anonimo usiamo l'androidId mentre nel caso utente loggato usiamo l'userId



                // Recuperiamo l'ID utente in base allo stato della sessione.

                //getUserID mi restituisce un string, quindi devo trasformarlo in toLong
                val userId = SessionData.getUserId(requireContext())?.toLong()
                // Exactly one identifier is sent. Example: a logged user with id "42" gives idUser
                // 42 and deviceId null. An anonymous user gives idUser null and deviceId set to
                // the Android id.
                val sessionUserId = if (SessionData.isLogged(context)) {
                    userId?.toLong()
                } else {
                    null
                }
                //Android Id utente anonimo
                val deviceId = SessionData.getAndroidId(requireContext())
                // The inverse of the check above, so deviceId is filled only for anonymous users.
                val androidId = if (!SessionData.isLogged(context)) {
                    deviceId
                } else {
                    null
                }

                // Creiamo l'oggetto di dominio da passare all'use case.
                val userSignalRequest = UserSignalRequest(
                    idUser = sessionUserId,
                    // Popolato con androidId solo nel caso di user anonimo
                    deviceId = androidId
                )

                // Invochiamo use case passando dati di dominio.
                sendUserSubscriptionFoundUseCase(userSignalRequest)
            }
        }
    }
    /**
     * Relies on ViewPager2's FragmentStateAdapter tagging each page "f" plus its item id. The
     * adapter's item ids must therefore equal PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID plus
     * position for this lookup to find the page. If nothing matches, nothing is collapsed.
     */
    private fun checkEpisodeItemsAndClose() {
        try {
            // Trova il ViewPager2 partendo dalla root del binding.
            val viewPager = getBinding().root.findViewById<ViewPager2>(R.id.view_pager_serie_seasons)

            viewPager?.let { pager ->
                val position = pager.currentItem

                // Recupera il fragment corrente nel ViewPager2 tramite il suo tag
                val fragmentTag = "f" + (PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID + position)
                val fragment = childFragmentManager.findFragmentByTag(fragmentTag)

                if (fragment is PodcastSeasonPageFragment) {
                    // Chiude tutti gli elementi espansi della stagione corrente
                    fragment.collapseAllItem()
                }
            }
        } catch (e: Throwable) {
            // Any failure is logged and swallowed, so play toggling continues.
            Log.e("BasePodcastFragment", "Error in onEpisodePlayerLayoutToggle", e)
        }
    }
    /**
     * Jumps to the first season page, then uses post so the page fragment has been created before
     * it is looked up. currentItem is read again inside post; if the page is not a
     * PodcastSeasonPageFragment by then, nothing plays.
     */
    fun playNextEpisode() {
        try {
            // Trova il ViewPager2 partendo dalla root del binding.
            val viewPager = getBinding().root.findViewById<ViewPager2>(R.id.view_pager_serie_seasons)

            viewPager?.let { pager ->
                // 1. Mostra il primo frammento (indice 0)
                pager.setCurrentItem(0)

                // 2. Usa post per eseguire l'azione dopo il caricamento della pagina
                pager.post {
                    // Recupera il fragment corrente nel ViewPager2 tramite il suo tag
                    val fragmentTag = "f" + (PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID + pager.currentItem)
                    val calledFragment = childFragmentManager.findFragmentByTag(fragmentTag)

                    if (calledFragment is PodcastSeasonPageFragment) {
                        // 3. Avvia la riproduzione dell'episodio successivo
                        calledFragment.playNextEpisode()
                    }
                }
            }
        } catch (e: Throwable) {
            // Failures are only logged, so the caller does not see them.
            Log.e("BasePodcastFragment", "Error in playNextEpisode", e)
        }
    }

    companion object {
        private const val TAG = "BasePodcastFragment"
    }
}
