package it.rcs.corriere.data.manager

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.core.app.NotificationManagerCompat
import it.rcs.corriere.core.domain.notifications.reengagement.NotificationPromptSchedule
import it.rcs.corriere.core.domain.notifications.reengagement.NotificationPromptScheduleState
import it.rcs.corriere.main.databinding.ActivateNotificationReminderDialogBinding

/**
 * Reminder shown on the home page while the app's notifications are turned off in the system:
 * a dialog that leads to the app's notification settings, or is put off until later. It comes
 * back on the cadence of [NotificationPromptSchedule] (48 h after install, then 10 days, then
 * every 30 days), counted in the older app's preferences.
 */
class NotificationsReminderManager {

    fun checkNotificationsReminder(activity: Activity) {
        val notificationsEnabled = NotificationManagerCompat.from(activity).areNotificationsEnabled()
        val installTime = try {
            activity.packageManager.getPackageInfo(activity.packageName, 0).firstInstallTime
        } catch (e: Exception) {
            null
        }
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val state = NotificationPromptScheduleState(
            shownCount = prefs.getInt(KEY_SHOWN_COUNT, 0),
            lastShownAt = if (prefs.contains(KEY_LAST_SHOWN_AT)) prefs.getLong(KEY_LAST_SHOWN_AT, 0L) else null
        )
        val now = System.currentTimeMillis()
        if (!NotificationPromptSchedule.shouldShowPrompt(installTime, now, state, notificationsEnabled)) return

        prefs.edit()
            .putInt(KEY_SHOWN_COUNT, state.shownCount + 1)
            .putLong(KEY_LAST_SHOWN_AT, now)
            .apply()
        showReminder(activity)
    }

    private fun showReminder(activity: Activity) {
        if (activity.isFinishing) return
        val binding = ActivateNotificationReminderDialogBinding.inflate(activity.layoutInflater)
        val dialog = AlertDialog.Builder(activity)
            .setView(binding.root)
            .create()
        binding.goToNotificationsBtn.setOnClickListener(
            NotificationsReminderConfirmClickListener(this, activity, dialog)
        )
        binding.remindMeLaterBtn.setOnClickListener(
            NotificationsReminderDismissClickListener(dialog)
        )
        dialog.show()
    }

    private fun openNotificationSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            Log.w(TAG, "No notification settings screen", e)
        }
    }

    companion object {
        private const val TAG = "NotificationsReminder"
        private const val PREFS = "notifications_reminder"
        private const val KEY_SHOWN_COUNT = "shown_count"
        private const val KEY_LAST_SHOWN_AT = "last_shown_at"

        /** "Go to notifications": closes the dialog and opens the app's notification settings. */
        fun handleReminderClick(manager: NotificationsReminderManager, activity: Activity, dialog: AlertDialog, view: View) {
            dialog.dismiss()
            manager.openNotificationSettings(activity)
        }

        /** "Remind me later": closes the dialog; the schedule brings it back. */
        fun handleDismissClick(dialog: AlertDialog, view: View) {
            dialog.dismiss()
        }
    }
}
