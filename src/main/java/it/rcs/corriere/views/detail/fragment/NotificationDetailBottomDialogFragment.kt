/*
 * Shows a bottom sheet listing notification topics from the arguments bundle; pressing save
 * commits the subscriptions and closes the sheet. Checked topics go to TopicsFirebaseUtils as
 * subscriptions, and unchecked ones go as exclusions. The listener passed to newInstance lives in
 * the companion and is told whether any topic is checked. With no topics, a snackbar is shown on
 * the host activity and the sheet dismisses itself.
 */
package it.rcs.corriere.views.detail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar

import it.rcs.corriere.R
import it.rcs.corriere.data.dto.TopicItem
import it.rcs.corriere.main.databinding.BottomDialogNotificationDetailBinding
import it.rcs.corriere.platform.utils.TopicsFirebaseUtils
import it.rcs.corriere.views.detail.adapter.DetailTopicsAdapter
import it.rcs.corriere.views.detail.listener.OnTopicCheckedListener

class NotificationDetailBottomDialogFragment : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so binding throws if it is read outside
     * that span.
     */
    private var _binding: BottomDialogNotificationDetailBinding? = null
    private val binding: BottomDialogNotificationDetailBinding get() = _binding!!
    /**
     * The same list instance is given to the adapter, so updateItemsChecked reads the checked
     * flags from the items that were shown.
     */
    private var listItem: ArrayList<TopicItem> = arrayListOf()

    private var btnSave: Button? = null
    private var rvTopics: RecyclerView? = null

    companion object {
        const val TAG = "NotificationDetailBottomDialogFragment"
        private const val PARAM_TOPICS_LIST = "TOPIC_LIST"

        /**
         * Held in the companion, so every instance uses the listener from the latest newInstance
         * call. When it is unset, updateItemsChecked skips the icon update.
         */
        private var onTopicCheckedListener: OnTopicCheckedListener? = null

        /**
         * Stores the listener before building the fragment, so a newer call replaces the listener
         * for instances that already exist.
         */
        @JvmStatic
        fun newInstance(
            topicItems: ArrayList<TopicItem>,
            onTopicCheckedListener: OnTopicCheckedListener
        ): NotificationDetailBottomDialogFragment {
            this.onTopicCheckedListener = onTopicCheckedListener
            return NotificationDetailBottomDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(PARAM_TOPICS_LIST, topicItems)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomDialogNotificationDetailBinding.inflate(inflater, container, false)
        with(binding) {
            btnSave = bottomDialogNotificationBtnSave
            rvTopics = bottomDialogNotificationList
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The listener is kept across a configuration change so that the recreated fragment can still
     * use it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (activity?.isChangingConfigurations != true) onTopicCheckedListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnSave?.setOnClickListener {
            updateItemsChecked()
            dismiss()
        }

        // With no arguments, the Elvis branch shows the message. A missing key yields an empty
        // list, and the message is shown below.
        arguments?.containsKey(PARAM_TOPICS_LIST)?.let { isNotEmptyList ->
            val topics: ArrayList<TopicItem> =
                if (isNotEmptyList) arguments?.getParcelableArrayList(PARAM_TOPICS_LIST) ?: arrayListOf()
                else arrayListOf()
            if (isNotEmptyList) this.listItem = topics

            if (topics.isNotEmpty()) {
                val adapter = DetailTopicsAdapter(listItem)
                rvTopics?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                rvTopics?.adapter = adapter

            } else showNotificationNotAvailable(view)
        } ?: showNotificationNotAvailable(view)
    }

    /**
     * Example: three topics with one checked give one subscription, two exclusions and
     * onChangeIcon(true). With no topic checked, muteAll stays false.
     */
    private fun updateItemsChecked() {
        if (listItem.isNotEmpty() && view?.context != null) {
            val topicMap = arrayListOf<String>()
            val excludeMap = arrayListOf<String>()
            var muteAll = false
            listItem.forEach {
                if (it.checked == true) {
                    // A null externalId throws here, before anything is committed.
                    topicMap.add(it.externalId!!)
                    muteAll = true
                } else {
                    excludeMap.add(it.externalId!!)
                }
            }
            onTopicCheckedListener?.onChangeIcon(muteAll)
            // Runs only when the view exists, so requireView cannot fail at this point.
            TopicsFirebaseUtils.get().commitSubscriptions(this.requireView().context, topicMap, excludeMap)
        }
    }

    private fun showNotificationNotAvailable(view: View) {
        Snackbar.make(
            activity?.findViewById<View>(android.R.id.content) ?: view,
            R.string.empty_notification_msg,
            Snackbar.LENGTH_SHORT
        ).show()
        // Dismissed right after showing; the snackbar is attached to the host activity's content view.
        dismiss()
    }
}
