package it.rcs.corriere.common.email

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

private const val TAG = "SupportEmailLauncher"

/**
 * Launches an email client chooser without silently doing nothing when the
 * installed app set cannot handle the mailto: request.
 */
fun launchSupportEmail(
    context: Context,
    subject: String,
    body: String,
    chooserTitle: String? = null,
    onNoEmailClient: () -> Unit = {}
) {
    // Body line breaks become CRLF only in the URI; EXTRA_TEXT carries the body unchanged.
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse(
            MailtoUriBuilder.build(
                recipient = SupportEmailConfig.RECIPIENT,
                subject = subject,
                body = body
            )
        )
        // Also pass recipient, subject and body as standard extras.
        putExtra(Intent.EXTRA_EMAIL, arrayOf(SupportEmailConfig.RECIPIENT))
        putExtra(Intent.EXTRA_SUBJECT, subject)
        putExtra(Intent.EXTRA_TEXT, body)
    }

    if (intent.resolveActivity(context.packageManager) == null) {
        Log.w(TAG, "No email client available to send support email")
        onNoEmailClient()
        return
    }

    // Only ActivityNotFoundException is caught; onNoEmailClient runs after logging, and any other
    // failure propagates.
    try {
        context.startActivity(Intent.createChooser(intent, chooserTitle))
    } catch (error: ActivityNotFoundException) {
        Log.w(TAG, "No email client available to send support email", error)
        onNoEmailClient()
    }
}
