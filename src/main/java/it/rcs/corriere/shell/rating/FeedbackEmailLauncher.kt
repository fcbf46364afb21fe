package it.rcs.corriere.shell.rating

import android.content.Context
import it.rcs.corriere.common.email.launchSupportEmail

/**
 * Launches the support email composer seeded with the feedback [body].
 */
internal fun sendFeedbackEmail(
    context: Context,
    subject: String,
    chooserTitle: String,
    body: String,
) {
    // body may be empty when the feedback diagnostics could not be built.
    launchSupportEmail(
        context = context,
        subject = subject,
        body = body,
        chooserTitle = chooserTitle,
    )
}
