package it.rcs.corriere.core.audioplayer.service.auto

import it.rcs.corriere.core.domain.tracking.appcar.AppCarTracking
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * AppCar — emission of the `home` screenView, at most once per tracker instance.
 *
 * The page can be taken synchronously via [consume] or dispatched in the background via
 * [emitHomePageOnce]; both share the same once-only flag.
 */
class AppCarHomeTracker(
    private val trackEvent: TrackEventUseCase,
    private val scope: CoroutineScope,
) {
    /**
     * Both consume and emitHomePageOnce use this flag. compareAndSet lets exactly one caller win,
     * even when they race on different threads.
     */
    private val emitted = AtomicBoolean(false)

    /**
     * Synchronous, idempotent consume: returns the home page exactly once per tracker instance,
     * `null` afterwards.
     */
    fun consume(): TrackingEvent.TrackingPage? = if (emitted.compareAndSet(false, true)) {
        TrackingEvent.TrackingPage(
            AppCarTracking.homePage(),
            "appcar",
        )
    } else {
        null
    }

    /**
     * One-shot emission: the first call per tracker instance emits the home `screenView`.
     * Every later call is a no-op.
     */
    fun emitHomePageOnce() {
        // If the page was already taken through consume and the caller dropped it, this instance
        // never tracks home.
        consume()?.let { page -> scope.launch { trackEvent(page) } }
    }
}
