/*
 * Builds in code a bottom sheet with a centred title, a centred message and a button that opens
 * this app's page in the system notification settings and then closes the sheet.
 */
package it.rcs.corriere.utils.widgets

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.rcs.corriere.R

/**
 * Tells the user that the system blocks the app's notifications, and opens the app's
 * notification settings.
 */
class NotificationSubscriptionDisabledBottomDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 24 density-independent pixels turned into pixels: on a screen of density 2 the padding
        // is 48.
        val padding = resources.displayMetrics.density.times(24).toInt()
        val title = TextView(context).apply {
            text = getString(R.string.notification_permission_denied_title)
            gravity = Gravity.CENTER
        }
        val message = TextView(context).apply {
            text = getString(R.string.notification_permission_denied_message)
            gravity = Gravity.CENTER
        }
        val settingsButton = Button(context).apply {
            text = getString(R.string.notification_permission_denied_confirm)
            setOnClickListener {
                startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                )
                // Dismissed right after the settings screen is started, so the sheet is gone when
                // the user comes back.
                dismiss()
            }
        }
        // A vertical LinearLayout stacks the views in the order they are added: title, message,
        // button.
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(title)
            addView(message)
            addView(settingsButton)
        }
    }
}
