/*
 * Wraps a loaded AdManagerInterstitialAd so callers can show it and observe its full-screen
 * lifecycle as a Flow. At construction the handle installs a FullScreenContentCallback whose
 * callbacks pass each event through emit into a replaying shared flow. show and destroy do their
 * ad calls on the main thread, posting through mainScope when called from another thread. A shared
 * destroyed flag links them: once it is set, show is ignored and later events are dropped.
 */
package it.rcs.corriere.core.adv.gam

import android.app.Activity
import android.os.Looper
import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd

import it.rcs.corriere.core.adv.api.InterstitialAdEvent
import it.rcs.corriere.core.adv.api.InterstitialAdHandle

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class DefaultInterstitialAdHandle(
    internal val interstitialAd: AdManagerInterstitialAd,
    private val mainScope: CoroutineScope = MainScope(),
) : InterstitialAdHandle {

    /**
     * Goes from false to true only once, in destroy; show and emit check it, including inside the
     * posted show coroutine.
     */
    private val destroyed = AtomicBoolean(false)

    /**
     * With replay = 1, a collector that subscribes late still gets the last event. DROP_OLDEST
     * with 8 extra slots makes tryEmit always succeed without suspending, so the non-suspending
     * SDK callbacks can emit directly. Past that capacity, the oldest events are lost.
     */
    private val _events = MutableSharedFlow<InterstitialAdEvent>(
        replay = 1,
        extraBufferCapacity = EVENTS_BUFFER_CAPACITY,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override val events: Flow<InterstitialAdEvent> = _events.asSharedFlow()

    init {
        interstitialAd.fullScreenContentCallback = buildFullScreenContentCallback()
    }

    override fun show(activity: Activity) {
        if (destroyed.get()) {
            Log.d(TAG, "show() ignored: handle already destroyed.")
            return
        }
        if (isMainThread()) {
            interstitialAd.show(activity)
        } else {
            // destroyed is checked again here because destroy may run between posting and
            // execution. An exception thrown by show is logged, not rethrown.
            mainScope.launch(Dispatchers.Main) {
                if (!destroyed.get()) {
                    runCatching { interstitialAd.show(activity) }
                        .onFailure { Log.w(TAG, "show() failed on main thread", it) }
                }
            }
        }
    }

    override fun destroy() {
        // compareAndSet lets only the first caller proceed, even under concurrent calls; any later
        // call returns at once.
        if (!destroyed.compareAndSet(false, true)) return
        if (isMainThread()) {
            interstitialAd.fullScreenContentCallback = null
        } else {
            mainScope.launch(Dispatchers.Main) {
                interstitialAd.fullScreenContentCallback = null
            }
        }
    }

    private fun buildFullScreenContentCallback() =
        object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                logAdShown()
                emit(InterstitialAdEvent.Shown)
            }

            override fun onAdDismissedFullScreenContent() {
                emit(InterstitialAdEvent.Dismissed)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                emit(
                    InterstitialAdEvent.ShowFailed(
                        InterstitialShowException(
                            code = adError.code,
                            message = adError.message,
                            domain = adError.domain,
                        ),
                    ),
                )
            }

            override fun onAdImpression() {
                emit(InterstitialAdEvent.Impression)
            }

            override fun onAdClicked() {
                emit(InterstitialAdEvent.Clicked)
            }
        }

    /**
     * After destroy, events are logged and dropped instead of reaching collectors.
     */
    internal fun emit(event: InterstitialAdEvent) {
        if (destroyed.get()) {
            Log.d(TAG, "Late event dropped after destroy(): $event")
            return
        }
        _events.tryEmit(event)
    }

    private fun logAdShown() {
        Log.d(TAG, "Ad shown → adUnit=${interstitialAd.adUnitId}")
    }

    private fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /**
     * Carries the AdError's code, message and domain inside a ShowFailed event.
     */
    data class InterstitialShowException(
        val code: Int,
        override val message: String?,
        val domain: String?,
    ) : RuntimeException(message)

    private companion object {
        const val TAG = "InterstitialAdHandle"
        const val EVENTS_BUFFER_CAPACITY = 8
    }
}
