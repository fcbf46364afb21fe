/*
 * Binds one topic row in the notification settings: the title, a bell icon showing the checked
 * state, an optional circular avatar, and an info button on the top-stories row only. A tap runs
 * checks in order: login, consent for Firebase topics, then the device notification setting. The
 * first failing check is reported to the listener or as an alert. When all pass, the item's
 * checked flag is flipped in place, the bell is redrawn and the item goes to onClickListener.
 */
package it.rcs.corriere.views.notifications.adapter.holder

import android.view.View

import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.dto.TopicItem
import it.rcs.corriere.main.databinding.RowSettingSectionItemBinding
import it.rcs.corriere.platform.utils.TopicsFirebaseUtils
import it.rcs.corriere.utils.DidomiUtils
import it.rcs.corriere.utils.Utils
import it.rcs.corriere.utils.showAlertNotificationDisagreeConsent
import it.rcs.corriere.utils.setSafeOnClickListener
import it.rcs.corriere.utils.widgets.CircleTransform
import it.rcs.corriere.views.detail.OnTopicSubscribedListener

class TopicViewHolder(val binding: RowSettingSectionItemBinding,
    private val haveAvatar: Boolean, private val topStoriesId: Int,
    private val onClickListener: (TopicItem) -> Unit,
    private val listener: OnTopicSubscribedListener
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val URL_IMAGE_SETTING_NOTIFICATIONS =
            "https://images2.media-cdn.example/images/editorialisti/"
    }
    /**
     * Holders are recycled, so each bind resets the text, icon, visibility and click handlers for
     * the new item.
     */
    fun bind(item: TopicItem) {
        binding.pageSettingSectionLabelTitle.text = item.name
        setStateButton(item.checked)

        if (haveAvatar) {
            loadImage(item)
        } else {
            binding.pageSettingSectionImg.visibility = View.GONE
        }

        // Compares the id as text, so topStoriesId 5 matches an item whose id is "5".
        binding.pageSettingSectionButtonInfo.visibility =
            if (topStoriesId.toString() == item.id) View.VISIBLE else View.GONE
        binding.pageSettingSectionButtonInfo.setOnClickListener(View.OnClickListener {
            showDialogInfo(item)
        })

        itemView.setSafeOnClickListener {

            // Matches on externalId against the Firebase helper's id, which is a separate check
            // from the topStoriesId/id match above.
            val isTopStoriesTopic = TopicsFirebaseUtils.get().getTopStoriesID(itemView.context)
                .equals(item.externalId)
            val isLoggedSuccess = SessionData.isLogged(itemView.context)
            // check if notification is disable from device
            val isNotificationsEnabled: Boolean = NotificationManagerCompat.from(itemView.context)
                .areNotificationsEnabled()

            // verify if is logged
            when {
                // The first true branch wins. A user who is logged out is reported as not logged
                // even when consent or notifications are also missing.
                !isLoggedSuccess -> {
                   listener.onUserNotLogged(item)
                }
                !DidomiUtils.checkConsentIfNeededForFirebaseTopics(itemView.context) -> {
                    itemView.context.showAlertNotificationDisagreeConsent()
                }
                !isNotificationsEnabled -> {
                    listener.onNotificationsDisabled()
                }
                else -> {
                    // Reached only when the user is logged in, the consent check has passed and
                    // notifications are enabled on the device.
                    if (DidomiUtils.checkConsentIfNeededForFirebaseTopics(itemView.context)
                        || isTopStoriesTopic) {

                        if (topStoriesId.toString() != item.id &&
                            !SessionData.isLogged(itemView.context)
                        ) {
                            Utils.showAlertDialogCheckingTopic(itemView.context)
                        } else {
                            // Flips the state: true becomes false, false becomes true, and null
                            // becomes false, because null == false is false.
                            item.checked = item.checked == false
                            setStateButton(item.checked)
                            // Runs after the item and the icon are updated, so the callback sees
                            // the new checked value.
                            onClickListener(item)
                        }
                    }
                }
            }
        }

    }

    private fun setEnableItem(state: Boolean) {
            if (state) {
                binding.pageSettingSectionButtonState?.alpha = 1.0f
                binding.pageSettingSectionLabelTitle.alpha = 1.0f
            } else {
                binding.pageSettingSectionButtonState.alpha = 0.5f
                binding.pageSettingSectionLabelTitle.alpha = 0.5f

            }

    }

    /**
     * The item parameter is not read. The dialog always shows the same info-topic message.
     */
    private fun showDialogInfo(item: TopicItem){
        if (binding.pageSettingSectionButtonInfo.context == null) {
            return
        }
        Utils.createAlert(binding.pageSettingSectionButtonInfo.context, R.string.notification_msg_info_topic).create().show()

    }

    /**
     * The image view is shown only when loading succeeds and is hidden on error. CircleTransform
     * crops the picture to a circle.
     */
    private fun loadImage(item: TopicItem) {
        Picasso.with(binding.pageSettingSectionImg?.context)
            .load(Utils.getUrlImageTopic(item.externalImage)).apply {
                this?.transform(CircleTransform())
            }?.into(binding.pageSettingSectionImg, object : Callback {
                override fun onSuccess() {
                    binding.pageSettingSectionImg?.visibility = View.VISIBLE
                }

                override fun onError() {
                    binding.pageSettingSectionImg?.visibility = View.GONE
                }
            })
    }

    /**
     * Both null and false show the unselected bell. Only true shows the selected one.
     */
    private fun setStateButton(state: Boolean?) {
        binding.pageSettingSectionButtonState?.setImageResource(if (state == true) R.drawable.ic_bell_selected else R.drawable.ic_bell_unselected)
    }
}
