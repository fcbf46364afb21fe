package it.rcs.corriere.foreground

import android.app.Activity
import android.app.Application
import android.os.Bundle
import it.rcs.corriere.core.piano.customvariables.cache.CustomVariablesCache

/**
 * Clears the Piano custom-variables cache each time the app goes to the background, so the values
 * are fetched again after the next return to the foreground.
 */
internal class CustomVariablesCacheBackgroundObserver(
    private val cache: CustomVariablesCache,
) : Application.ActivityLifecycleCallbacks {

    private var startedActivities: Int = 0

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityStopped(activity: Activity) {
        // The guard keeps the count from going negative when a stop arrives without a matching
        // start.
        if (startedActivities > 0) startedActivities--
        // Only the transition to no started activities counts as going to the background.
        if (startedActivities == 0 && !activity.isChangingConfigurations) {
            cache.clear()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
