package it.rcs.corriere.foreground

import android.app.Activity
import android.app.Application
import android.os.Bundle
import it.rcs.corriere.MainActivity
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * App-level tracker delle activity lifecycle callbacks.
 *
 * Espone DUE semantiche distinte:
 *   • [isProcessForeground] — onStart/onStop aggregati a livello processo. True
 *     finché ALMENO un'activity è avviata.
 *   • [isForeground] — onResume/onPause dell'ULTIMA activity resumed.
 *
 * Inoltre:
 *   - [isMainActivityResumed]  : true solo mentre MainActivity è RESUMED.
 *   - [systemDialogClaim]      : riceve il contatore degli onPause di MainActivity.
 */
class AppForegroundActivityTracker : Application.ActivityLifecycleCallbacks {

    private val _isForeground = MutableStateFlow(false)
    val isForeground: StateFlow<Boolean> = _isForeground.asStateFlow()

    private val _isProcessForeground = MutableStateFlow(false)
    val isProcessForeground: StateFlow<Boolean> = _isProcessForeground.asStateFlow()

    /** True only while MainActivity is RESUMED (in foreground). */
    private val _isMainActivityResumed = MutableStateFlow(false)
    val isMainActivityResumed: StateFlow<Boolean> = _isMainActivityResumed.asStateFlow()

    /** Monotonic counter of each MainActivity.onPause(). */
    private val mainActivityPauseCount = AtomicInteger(0)

    /**
     * System-dialog claim; this wrapper just hands it the current MainActivity
     * `onPause` counter.
     */
    val systemDialogClaim: SystemDialogClaim = SystemDialogClaim {
        mainActivityPauseCount.get()
    }

    private var foregroundActivity: WeakReference<Activity>? = null
    private var startedActivityCount = 0

    /** Class name of the last activity to resume (MainActivity excluded) for return-origin. */
    private var _returnOriginClassName: String? = null

    /**
     * Returns the class name of the last resumed activity that is NOT MainActivity, or null,
     * and clears it.
     */
    fun consumeReturnOrigin(): String? {
        val name = _returnOriginClassName
        _returnOriginClassName = null
        return name
    }

    fun current(): Activity? = foregroundActivity?.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityResumed(activity: Activity) {
        foregroundActivity = WeakReference(activity)
        _isForeground.value = true
        if (activity is MainActivity) _isMainActivityResumed.value = true
        else _returnOriginClassName = activity.javaClass.name
    }

    override fun onActivityPaused(activity: Activity) {
        if (foregroundActivity?.get() === activity) {
            foregroundActivity = null
            _isForeground.value = false
        }
        if (activity is MainActivity) {
            _isMainActivityResumed.value = false
            mainActivityPauseCount.incrementAndGet()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount++
        _isProcessForeground.value = true
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount = (startedActivityCount - 1).coerceAtLeast(0)
        if (startedActivityCount == 0) _isProcessForeground.value = false
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
