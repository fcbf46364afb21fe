/*
 * Shows one saved audio item, either a favorite or a continue-to-listen entry, in a player screen.
 * When the view is created it asks the view model to load the item named by the navigation
 * arguments, then collects the view model's UI model flow while the view is resumed. A non-null
 * model inflates a player layout bound to the player and progress status, wires the share, save,
 * play, seek and skip controls, triggers play once, and fades the player into the scroll view. A
 * null model shows the error layout, whose retry button reloads. Play and save first ask the
 * inherited price manager, which can divert to a price error action.
 */
package it.rcs.corriere.views.audio.view.favorites.detail

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.domain.SendUserSubscriptionFoundUseCase
import it.rcs.corriere.data.domain.model.UserSignalRequest
import it.rcs.corriere.main.databinding.AudioFavoritesLayoutBinding
import it.rcs.corriere.main.databinding.AudioSavedPlayerLayoutBinding
import it.rcs.corriere.views.audio.domain.PriceErrorAction
import it.rcs.corriere.views.audio.model.PodcastEpisode
import it.rcs.corriere.views.audio.model.ui.AudioSavedContentType
import it.rcs.corriere.views.audio.model.ui.AudioSavedContentUIModel
import it.rcs.corriere.views.audio.model.ui.ContinueToListenUIModel
import it.rcs.corriere.views.audio.showBackButtonPodcast
import it.rcs.corriere.views.audio.view.BasePodcastFragment
import it.rcs.corriere.views.audio.view.PodcastUiHelper
import it.rcs.corriere.views.audio.viewmodel.AudioFavoritesPlayerViewmodel
import it.rcs.corriere.views.audio.viewmodel.BasePodcastViewModel
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class AudioFavoritesPlayerFragment : BasePodcastFragment() {

    /**
     * Held between onCreateView and onDestroyView and null outside that window, so collectors
     * leave early through return@collect once it is cleared.
     */
    private var layoutBinding: AudioFavoritesLayoutBinding? = null
    private val favoritesViewModel: AudioFavoritesPlayerViewmodel by viewModels()
    /**
     * Resolved lazily through Koin on first access, which happens only inside the play-toggle
     * callback.
     */
    private val sendUserSubscriptionFoundUseCase: SendUserSubscriptionFoundUseCase by KoinJavaComponent.inject(
        SendUserSubscriptionFoundUseCase::class.java
    )

    /**
     * Supplies savedContentID and savedContentType, used for the first load, for retry, and to
     * choose the play path.
     */
    private val args: AudioFavoritesPlayerFragmentArgs by navArgs()

    override fun getViewModel(): BasePodcastViewModel = favoritesViewModel

    /**
     * Returns the held binding, or a fresh inflation that is not attached to any container when
     * none is held, so callers never get null.
     */
    override fun getBinding(): ViewBinding = layoutBinding ?: AudioFavoritesLayoutBinding.inflate(layoutInflater)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        showBackButtonPodcast()
        layoutBinding = AudioFavoritesLayoutBinding.inflate(inflater, container, false)

        // Runs in the fragment's lifecycle scope, not the view's; its result arrives through
        // uiModel, which renderLayout collects.
        lifecycleScope.launch {
           favoritesViewModel.loadData(args.savedContentID, args.savedContentType)
        }
        renderLayout()

        return layoutBinding?.root
    }

    private fun renderLayout() {
        // Collection is tied to the view lifecycle and runs only while that lifecycle is resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            favoritesViewModel.uiModel.collect { uiModel ->
                with(layoutBinding ?: return@collect) {
                    if(uiModel!=null)
                    {
                        layoutSkeleton.root.visibility = View.GONE
                        layoutError.root.visibility = View.GONE



                        // A new player layout is inflated for each non-null emission and then
                        // passed to addViewWithFadeAnimation at the end of this block.
                        val playerLayoutBinding =
                            AudioSavedPlayerLayoutBinding.inflate(layoutInflater)


                        // The binding gets the view model's status objects, and the lifecycle
                        // owner set next lets data binding observe lifecycle-aware values for as
                        // long as the view lives.
                        playerLayoutBinding.setPlayerStatus(favoritesViewModel.playerStatus)
                        playerLayoutBinding.setProgressStatus(favoritesViewModel.playerProgressStatus)
                        playerLayoutBinding.lifecycleOwner = viewLifecycleOwner

                        // An episodeNumber of 12 gives "Episodio 12"; a null number falls back to
                        // the formatted publication date.
                        playerLayoutBinding.textEpisodeNumber.text =
                            if (uiModel.episodeNumber != null) "Episodio ${uiModel.episodeNumber}"
                            else uiModel.formattedPublicationDate
                        playerLayoutBinding.textAuthor.text = uiModel.author
                        playerLayoutBinding.textTitle.text = uiModel.title

                        Glide
                            .with(this@AudioFavoritesPlayerFragment)
                            .load(uiModel.artworkUrl)
                            .centerCrop()
                            .into(playerLayoutBinding.imagePlayer)


                        playerLayoutBinding.imageShare.setOnClickListener {
                            onEpisodeShare(uiModel)
                        }

                        playerLayoutBinding.imageSaveContent.setOnClickListener {
                            onSavedContentSaveToggle(uiModel)
                        }

                        playerLayoutBinding.imagePlayToggle.setOnClickListener {
                            // The price manager decides whether and when this block runs. The
                            // signal carries the user id only when the user is logged in and the
                            // device id only when they are not. runCatching swallows any failure,
                            // including a user id that does not parse as a Long.
                            if (audioContentPriceManager.isAudioPlayable(requireContext()) {
                                    // Sends the user subscription signal
                                    lifecycleScope.launch {
                                        runCatching {
                                            val userID = SessionData.getUserId(requireContext())?.toLong().takeIf {
                                                SessionData.isLogged(context)
                                            }
                                            val cookieID = SessionData.getAndroidId(
                                                requireContext()
                                            ).takeIf { !SessionData.isLogged(context) }

                                            val userSignalRequest = UserSignalRequest(
                                                idUser = userID, deviceId = cookieID
                                            )
                                            sendUserSubscriptionFoundUseCase.invoke(userSignalRequest)
                                        }
                                    }
                                }) {
                                // Regular saved content starts through onSavedContentPlayToggle.
                                // Continue-to-listen content resumes at its stored playbackTime,
                                // but only when the model is a ContinueToListenUIModel; any other
                                // model makes the click do nothing.
                                if (args.savedContentType != AudioSavedContentType.ContinueToListenContent) {
                                    favoritesViewModel.onSavedContentPlayToggle(uiModel, true)
                                }
                                else
                                {

                                    when(uiModel)
                                    {
                                        is ContinueToListenUIModel ->
                                        {
                                            favoritesViewModel
                                                .onSavedContentPlayToggleFromPlaybackTime(uiModel,
                                                    true, uiModel.playbackTime)
                                        }
                                        else -> {}
                                    }
                                }
                            }
                            else
                            {
                                // When the audio is not playable, the price manager's error action
                                // goes to onPriceErrorAction; a null action leaves the click with
                                // no effect.
                                audioContentPriceManager.getAppNewsPriceErrorAction()
                                    ?.let { it1 ->
                                        onPriceErrorAction(
                                            it1
                                        )
                                    }
                            }

                        }

                        // A simulated tap, made after the listener is attached, so playback or the
                        // price error starts as soon as the player appears.
                        playerLayoutBinding.imagePlayToggle.performClick()


                        playerLayoutBinding.playerSeekbar.setOnSeekBarChangeListener(object :
                            SeekBar.OnSeekBarChangeListener {
                            override fun onProgressChanged(
                                seekBar: SeekBar?,
                                progress: Int,
                                fromUser: Boolean
                            ) {
                                // Only progress changes are forwarded, together with the fromUser
                                // flag; the start and stop of touch tracking are ignored.
                                favoritesViewModel.onProgressChanged(progress, fromUser)
                            }

                            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

                        })

                        // Only the direction is chosen here; the seek distance is decided inside
                        // seekPlayer.
                        playerLayoutBinding.imageSkipSecondsBack.setOnClickListener {
                            favoritesViewModel.seekPlayer(forward = false)
                        }

                        playerLayoutBinding.imageSkipSecondsNext.setOnClickListener {
                            favoritesViewModel.seekPlayer(forward = true)
                        }

                        // Applies pending binding changes immediately so the view shows bound
                        // values before it is animated in.
                        playerLayoutBinding.executePendingBindings()

                        PodcastUiHelper.addViewWithFadeAnimation(
                            layoutBinding?.layoutScrollView ?: return@collect,
                            playerLayoutBinding.root
                        )

                    }
                    else
                    {
                        // A null model is treated as a failed load: the skeleton is hidden and the
                        // error view is shown.
                        layoutSkeleton.root.visibility = View.GONE
                        layoutError.root.visibility = View.VISIBLE

                        // Retry repeats the first load, and the collector that is still running
                        // renders whatever comes next.
                        layoutError.riprovaBtn.setOnClickListener {
                            lifecycleScope.launch {
                                favoritesViewModel.loadData(args.savedContentID, args.savedContentType)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only logs; saving on this screen goes through onSavedContentSaveToggle.
     */
    override fun onEpisodeSaveToggle(episode: PodcastEpisode) {
        Log.d(TAG, "onEpisodeSaveToggle")
    }

    override fun onLoadMoreEpisodes() {}

    /**
     * Clearing the binding drops references to the destroyed views; the collectors check for null
     * before using it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        layoutBinding = null
    }

    /**
     * Sharing needs both an attached context and a share URL; if either is null, nothing happens.
     */
    private fun onEpisodeShare(episode: AudioSavedContentUIModel)
    {
        val context = context
        val shareUrl = episode.shareUrl
        if(context!=null && shareUrl!=null) {
            PodcastUiHelper.sharePodcast(
                context,
                shareUrl, episode.title, episode.artworkUrl
            )
        }
    }

    /**
     * Toggles the favorite state when the price manager allows saving, and otherwise sends the
     * user to login. onFavoriteToggle returns the resulting state: true shows the "added" toast
     * and false shows the "removed" toast.
     */
    private fun onSavedContentSaveToggle(content: AudioSavedContentUIModel) {
        if (audioContentPriceManager.isAudioSavable(requireContext())) {
            lifecycleScope.launch {
                lifecycleScope.launch {
                    val isSaved = favoritesViewModel.onFavoriteToggle(content)
                    if (isSaved) {
                        Toast.makeText(context, "Audio aggiunto ai contenuti salvati ", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, "Audio rimosso dai contenuti salvati", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else {
            onPriceErrorAction(PriceErrorAction.GoToLogin)
        }
    }

    companion object {
        private const val TAG = "AudioFavoritesPlayerFragment"
    }
}
