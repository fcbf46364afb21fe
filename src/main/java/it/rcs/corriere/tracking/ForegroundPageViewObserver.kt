package it.rcs.corriere.tracking

import android.util.Log
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.page.LastPageViewHolder
import it.rcs.corriere.core.domain.tracking.page.PageViewReturnSignal
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.foreground.AppForegroundActivityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

private const val TAG = "ForegroundPageView"
private const val DIAG_TAG = "TRACKING-DIAG"

/**
 * Debounce window for the main-activity `resumed` transitions, so that a brief
 * "not resumed" state during an intra-app Activity swap is not treated as leaving the app.
 */
private const val FOREGROUND_TRANSITION_DEBOUNCE_MS: Long = 700L

// Class-name prefixes of ad surfaces; returning from them does not replay the page view.
internal val AD_SURFACE_CLASS_PREFIXES: List<String> = listOf(
    "com.google.android.gms.ads.",
    "com.amazon.device.ads.",
)

/**
 * Re-emits the current page view when the app returns to the foreground.
 * Skipped for ad-Activity and system-permission-dialog returns.
 */
class ForegroundPageViewObserver(
    private val lastPageViewHolder: LastPageViewHolder,
    private val pageViewReturnSignal: PageViewReturnSignal,
    private val foregroundActivityTracker: AppForegroundActivityTracker,
    private val trackEvent: TrackEventUseCase,
    private val appScope: CoroutineScope,
    private val transitionDebounceMs: Long = FOREGROUND_TRANSITION_DEBOUNCE_MS,
    private val adSurfaceClassPrefixes: List<String> = AD_SURFACE_CLASS_PREFIXES,
) {
    fun observe() {
        appScope.launch {
            foregroundActivityTracker.isMainActivityResumed
                .debounce(transitionDebounceMs)
                .distinctUntilChanged()
                .dropWhile { !it }
                .drop(1) // the first resume (app launch) is not a "return"
                .filter { it } // only returns to the foreground (true)
                .collect {
                    replayCurrentPageView()
                }
        }
    }

    /**
     * Re-emits the latest page view unless the return is from an ad interstitial **or**
     * from a system permission dialog.
     */
    internal fun replayCurrentPageView() {
        val returnOriginClass = foregroundActivityTracker.consumeReturnOrigin()
        val isSystemDialogReturn = foregroundActivityTracker.systemDialogClaim.consumeReturn()

        // A return from an ad surface (e.g. `com.google.android.gms.ads.AdActivity`)
        // does not re-emit the page view.
        if (returnOriginClass != null &&
            adSurfaceClassPrefixes.any { prefix -> returnOriginClass.startsWith(prefix) }
        ) {
            Log.d(DIAG_TAG, "Return from ad surface — page view NOT re-emitted")
            return
        }

        if (isSystemDialogReturn) {
            Log.d(DIAG_TAG, "Return from system permission dialog — page view NOT re-emitted")
            return
        }

        pageViewReturnSignal.notifyReturn()
        val current = lastPageViewHolder.latest()
        if (current == null) {
            Log.d(DIAG_TAG, "Foreground return: no page view recorded yet — nothing to re-emit")
            return
        }

        Log.d(DIAG_TAG, "Foreground return → re-emit page view '${current.pageName}'")

        runCatching { trackEvent(current) }
            .onFailure { e -> Log.w(TAG, "Foreground page-view re-emission failed", e) }
    }
}
