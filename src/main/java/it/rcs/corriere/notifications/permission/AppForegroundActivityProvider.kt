package it.rcs.corriere.notifications.permission

import android.app.Activity
import it.rcs.corriere.core.notifications.permission.ForegroundActivityProvider
import it.rcs.corriere.foreground.AppForegroundActivityTracker

/**
 * Exposes the tracker's current foreground [Activity] as a [ForegroundActivityProvider].
 */
class AppForegroundActivityProvider(
    private val tracker: AppForegroundActivityTracker,
) : ForegroundActivityProvider {
    /**
     * Asks the tracker on every call, so successive calls can return different activities.
     */
    override fun current() = tracker.current()
}
