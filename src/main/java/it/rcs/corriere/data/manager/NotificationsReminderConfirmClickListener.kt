package it.rcs.corriere.data.manager

import android.app.Activity
import android.app.AlertDialog
import android.view.View

/** Click listener that forwards to the reminder manager's confirm handler. */
class NotificationsReminderConfirmClickListener(
    val manager: NotificationsReminderManager,
    val activity: Activity,
    val dialog: AlertDialog,
) : View.OnClickListener {

    /**
     * Passes the manager, activity and dialog given at construction, plus the clicked view.
     */
    override fun onClick(view: View) {
        NotificationsReminderManager.handleReminderClick(manager, activity, dialog, view)
    }
}
