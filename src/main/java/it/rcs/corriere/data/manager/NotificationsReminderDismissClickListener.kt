package it.rcs.corriere.data.manager

import android.app.AlertDialog
import android.view.View

/** Click listener that forwards to the reminder manager's dismiss handler. */
class NotificationsReminderDismissClickListener(
    val dialog: AlertDialog,
) : View.OnClickListener {

    /**
     * Only the dialog is held; the handler gets it with the clicked view.
     */
    override fun onClick(view: View) {
        NotificationsReminderManager.handleDismissClick(dialog, view)
    }
}
