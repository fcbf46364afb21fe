/*
 * Ties a PageTracker to an Android Lifecycle: tracking pauses and resumes with the screen, and the
 * tracker is closed once the owner is destroyed.
 */
package it.rcs.corriere.utils.analytics.welredor

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.welredor.android.PageTracker

class WelredorLifeCycle(private val lifecycle: Lifecycle, private val pageTracker: PageTracker?): DefaultLifecycleObserver {

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        pageTracker?.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        pageTracker?.resume()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        pageTracker?.close()
        // Unregistering here drops the lifecycle's reference to this observer; with a null
        // tracker, this is all the callbacks do.
        lifecycle.removeObserver(this)
    }
}
