package it.rcs.corriere.core.notifications.permission

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log

private const val TAG = "OpenNotifSettings"

/**
 * Apre la schermata di sistema delle notifiche per il package corrente, l'unico percorso per
 * riabilitare le notifiche quando il dialog di sistema non viene più mostrato.
 */
public class OpenNotificationSettingsAction(
    private val context: Context,
) {
    /**
     * Failures are only logged, so callers get no signal about whether Settings actually opened.
     */
    public fun open() {
        val intent = buildIntent()
        try {
            context.startActivity(intent)
        } catch (error: ActivityNotFoundException) {
            // L'intent potrebbe non avere un handler: ritorniamo al chiamante limitandoci a loggare.
            Log.w("OpenNotifSettings", "Nessuna activity ha gestito l'intent settings notifiche", error)
        }
    }

    private fun buildIntent(): Intent =
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            // Points the settings screen at this app's own notification page.
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            // FLAG_ACTIVITY_NEW_TASK necessario quando il contesto non è un'Activity. Inerte se
            // invocato da un'Activity reale.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
}
