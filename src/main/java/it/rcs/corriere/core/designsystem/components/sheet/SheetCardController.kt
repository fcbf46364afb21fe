package it.rcs.corriere.core.designsystem.components.sheet

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Density
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Drives the sheet card's vertical displacement: entrance animation, live
 * drag, threshold/fling settle and exit animation, plus the scrim visibility.
 *
 * The displacement is an absolute pixel Y offset (0 = attached, [hiddenOffsetPx]
 * = closed). The value is `NaN` until [enter] populates it with [hiddenOffsetPx].
 */
internal class SheetCardController(
    private val scope: CoroutineScope,
    private val density: Density,
    private val onDismissRequest: State<() -> Unit>,
    private val confirmDismiss: State<() -> Boolean>,
) {
    /** Card vertical offset in px. `NaN` until [enter] is called. */
    private var offsetPx by mutableFloatStateOf(Float.NaN)

    /** Whether the scrim is visible. Set `false` before the exit animation. */
    var isScrimVisible by mutableStateOf(false)
        private set

    /** Whether a pixel height has been reported, so an offset can be computed. */
    val isLaidOut: Boolean get() = hiddenOffsetPx > 0f

    /** Whether the card is displaced from the attached position. */
    val isDisplaced: Boolean get() = offsetPx > 0f

    /**
     * Whether the drag path accepts input: offset already established and no
     * dismiss started (dragging cancels the running animation).
     */
    val acceptsDrag: Boolean get() = !offsetPx.isNaN() && !isDismissing

    /**
     * Before enter, reads as the hidden position, and as 0 while hiddenOffsetPx is unmeasured.
     */
    fun currentOffsetPx(): Float = if (offsetPx.isNaN()) hiddenOffsetPx else offsetPx

    /** Offset in px at which the card is fully hidden. 0 until measured. */
    var hiddenOffsetPx: Float = 0f

    /** True once the sheet is committed to dismiss: blocks further drag and a second dismiss. */
    private var isDismissing = false

    private var animationJob: Job? = null

    /** Starts vertical slide in: offset to hidden, then slides to 0 with the scrim visible. */
    fun enter() {
        // Once the exit has started, resetting the offset and sliding in would override the exit
        // animation.
        if (isDismissing) return
        // Jumps to hidden first, so the slide starts off-screen. If hiddenOffsetPx is still 0, the
        // animation runs from 0 to 0.
        offsetPx = hiddenOffsetPx
        animateOffset(0f)
    }

    /** Live drag: follow the finger, never below fully visible. */
    fun onDrag(deltaPx: Float) {
        if (!acceptsDrag) return
        // Stops the running tween, so it no longer writes offsetPx while the finger moves.
        animationJob?.cancel()
        offsetPx = SheetDragPolicy.dragTo(offsetPx, deltaPx)
    }

    /**
     * Drag released: dismisses when [SheetDragPolicy.shouldDismiss] says so,
     * otherwise springs back to fully visible.
     */
    suspend fun settle(velocityPxPerSecond: Float, gesturesEnabled: Boolean) {
        // A release before enter does nothing.
        if (offsetPx.isNaN()) return
        if (isDismissing) {
            // dismiss already started: wait for its end without launching a
            // snap-back.
            animationJob?.join()
            return
        }
        // The policy works in dp. For example, at density 2.5, 140 px becomes 56 dp, which reaches
        // the positional threshold.
        val settle = if (
            SheetDragPolicy.shouldDismiss(
                offsetDp = offsetPx / density.density,
                velocityDpPerSecond = velocityPxPerSecond / density.density,
                gesturesEnabled = gesturesEnabled,
            )
        ) {
            launchDismiss()
        } else {
            animateOffset(0f)
        }
        // Suspends the caller until the dismiss or the snap-back finishes.
        settle?.join()
    }

    /** Dismiss path: fade the scrim, then slide out and fire [onDismissRequest]. */
    fun requestDismiss() {
        launchDismiss()
    }

    /**
     * Dismiss-exit path: slides the card off-screen and fires
     * [onDismissRequest] at the end. Returns the running job if already in exit.
     *
     * [confirmDismiss] is consulted first: if it returns `false` the dismiss
     * is vetoed and the card snaps back to fully visible instead of exiting.
     * The scrim is faded only once the dismiss is confirmed.
     */
    private fun launchDismiss(): Job? {
        // A second request gets the running exit job to join instead of starting another one.
        if (isDismissing) return animationJob
        // The veto is checked before any state changes. The scrim stays, isDismissing stays false,
        // and the card animates back to 0.
        if (!confirmDismiss.value.invoke()) {
            // vetoed: snap back to attached.
            return animateOffset(0f)
        }
        animationJob?.cancel()
        isDismissing = true
        // Hidden before the slide starts, so the scrim fades while the card exits.
        isScrimVisible = false
        val job = scope.launch {
            try {
                animateOffsetTo(hiddenOffsetPx)
            } catch (e: CancellationException) {
                // cancelled mid-animation: reopen drag/dismiss, then propagate.
                isDismissing = false
                // Rethrowing keeps the coroutine cancelled, so onDismissRequest is never fired for
                // an interrupted exit.
                throw e
            }
            // Reached only when the exit animation completes normally.
            onDismissRequest.value.invoke()
        }
        // Stored so that settle and a repeated dismiss can join the exit.
        animationJob = job
        return job
    }

    /**
     * Starts a vertical offset animation cancelling any previous one. Targeting
     * the attached position (offset 0) it makes the scrim visible.
     */
    private fun animateOffset(target: Float): Job {
        animationJob?.cancel()
        // Only the attached target shows the scrim; other targets leave it as it is.
        if (target == 0f) isScrimVisible = true
        val job = scope.launch {
            animateOffsetTo(target)
        }
        animationJob = job
        return job
    }

    private suspend fun animateOffsetTo(target: Float) {
        // start from `currentOffsetPx()` (NaN-safe), not from the raw state:
        // a superseded animation continues from where it was cut.
        animate(
            currentOffsetPx(),
            target,
            animationSpec = tween(
                durationMillis = CARD_ANIMATION_DURATION_MS,
                easing = FastOutSlowInEasing,
            ),
        ) { value, _ -> offsetPx = value }
    }
}
