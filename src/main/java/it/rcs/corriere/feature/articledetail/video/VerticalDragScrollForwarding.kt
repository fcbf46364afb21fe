package it.rcs.corriere.feature.articledetail.video

import androidx.compose.animation.splineBasedDecay
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Forwards vertical drags on this element to [listState] using a gesture "claim"
 * pattern: the gesture is monitored in the [PointerEventPass.Initial] pass; if after
 * a small slop the motion is predominantly vertical, every move event is consumed
 * there so children handling gestures in the main pass do not also react, and each
 * move delta is fed to the list with [LazyListState.dispatchRawDelta]. Horizontal
 * drags never claim the gesture. When the finger lifts the gesture continues with
 * [flingWithDecay] on [scope], using a spline-based decay.
 */
internal fun Modifier.forwardVerticalDragToList(
    listState: LazyListState,
    scope: CoroutineScope,
): Modifier = pointerInput(listState) {
    // The drag must move more than this many pixels vertically before it is claimed.
    val touchSlop = viewConfiguration.touchSlop
    // Same decay curve LazyColumn uses by default, so the fling length matches a
    // direct fling on the list.
    val flingDecaySpec = splineBasedDecay<Float>(this)

    // Each pass handles one gesture, from first down until lift or cancel.
    awaitEachGesture {
        val finalVelocity =
            awaitClaimedVerticalDrag(listState, touchSlop)
        if (finalVelocity != null) {
            // The fling is launched on scope because the restricted pointer scope cannot call
            // scroll, and launching lets the next gesture start right away.
            scope.launch {
                listState.flingWithDecay(flingDecaySpec, finalVelocity)
            }
        }
    }
}

/**
 * Monitors a single gesture in the [PointerEventPass.Initial] pass. Returns `null`
 * if the gesture ended without being claimed. Otherwise, once the accumulated
 * motion is predominantly vertical, claims the gesture by consuming every event and
 * forwards the delta to [listState] with reversed sign. Returns the vertical
 * velocity recorded at lift, in pixels/sec.
 */
private suspend fun AwaitPointerEventScope.awaitClaimedVerticalDrag(
    listState: LazyListState,
    touchSlop: Float,
): Float? {
    // The Initial pass sees events before children do. Downs that are already consumed still start
    // monitoring.
    val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    val velocityTracker = VelocityTracker()
    velocityTracker.addPosition(down.uptimeMillis, down.position)

    var totalDx = 0f
    var totalDy = 0f
    var claimed = false

    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        val change: PointerInputChange =
            event.changes.firstOrNull { it.id == down.id } ?: return if (claimed) velocityTracker.calculateVelocity().y else null
        if (change.changedToUpIgnoreConsumed()) {
            return if (claimed) velocityTracker.calculateVelocity().y else null
        }
        // Motion before the claim is only accumulated, not scrolled. With a slop of 8 and moves of
        // 5 then 5, the list scrolls only by the second 5.
        val delta = change.positionChange()
        totalDx += delta.x
        totalDy += delta.y

        // Totals keep growing while unclaimed, so a drag that starts sideways can still claim
        // later. Once claimed, it stays claimed.
        if (!claimed && shouldClaimVerticalDrag(totalDx, totalDy, touchSlop)) {
            claimed = true
        }

        if (claimed) {
            velocityTracker.addPosition(change.uptimeMillis, change.position)
            // Sign reversed so the list content follows the finger.
            listState.dispatchRawDelta(-delta.y)
            // Consuming here hides the move from children in the Main pass.
            change.consume()
        }
    }
}

/**
 * Vertical-claim test: the motion must exceed the [touchSlop] vertically and be
 * predominantly vertical (|dy| > |dx|). Horizontal drags never claim the gesture.
 */
internal fun shouldClaimVerticalDrag(totalDx: Float, totalDy: Float, touchSlop: Float): Boolean =
    kotlin.math.abs(totalDy) > touchSlop && kotlin.math.abs(totalDy) > kotlin.math.abs(totalDx)

private suspend fun LazyListState.flingWithDecay(
    decay: DecayAnimationSpec<Float>,
    initialVelocity: Float,
) {
    scroll {
        var lastValue = 0f
        val animationState = AnimationState(initialValue = 0f, initialVelocity = initialVelocity)
        animationState.animateDecay(decay) {
            // The animation value is the total offset from 0, so each frame scrolls only the
            // change since the last frame.
            val delta = value - lastValue
            lastValue = value
            // Sign reversed, as for the drag, so the list keeps moving with the finger's direction.
            scrollBy(-delta)
        }
    }
}
