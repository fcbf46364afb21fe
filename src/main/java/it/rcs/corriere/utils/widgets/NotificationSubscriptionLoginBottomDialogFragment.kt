/*
 * Builds in code a bottom sheet with a centred message and a button that opens LoginActivity and
 * closes the sheet. newInstance stores a TopicItem in the fragment's arguments.
 */
package it.rcs.corriere.utils.widgets

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.rcs.corriere.R
import it.rcs.corriere.data.dto.TopicItem
import it.rcs.corriere.views.login.activity.LoginActivity

/**
 * Tells a signed-out user that following a topic needs a login, and opens the login screen.
 */
class NotificationSubscriptionLoginBottomDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 24 dp in pixels, scaled by the screen density, applied on all four sides.
        val padding = resources.displayMetrics.density.times(24).toInt()
        val message = TextView(context).apply {
            text = getString(R.string.notification_msg_user_must_be_logged)
            gravity = Gravity.CENTER
        }
        val loginButton = Button(context).apply {
            text = getString(R.string.btn_dialog_accedi)
            setOnClickListener {
                // The login screen is started from the sheet's context, and the sheet is dismissed
                // at once, so it is not shown again when the login screen closes.
                startActivity(Intent(context, LoginActivity::class.java))
                dismiss()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(message)
            addView(loginButton)
        }
    }

    companion object {
        private const val ARG_TOPIC_ITEM = "arg_topic_item"

        /**
         * The item goes into a Bundle set as arguments, which the fragment framework keeps when it
         * recreates the fragment. A null item is stored as a null entry.
         */
        fun newInstance(item: TopicItem?): NotificationSubscriptionLoginBottomDialogFragment =
            NotificationSubscriptionLoginBottomDialogFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_TOPIC_ITEM, item) }
            }
    }
}
