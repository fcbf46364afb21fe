package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import kotlin.math.abs

/**
 * Turns a single touch into either a [StepGestureOutcome.Commit] or a [StepGestureOutcome.Cancel].
 *
 *  - a tap commits the step the finger went down on, and
 *  - a horizontal drag only *previews* the step under the finger, committing once on release,
 *
 * while a drag that is not mostly horizontal, or a change something else already consumed,
 * cancels the gesture.
 *
 * [stepAt] maps an x coordinate to the step it falls on; [onPreview] is called with that step
 * whenever a drag lands on a new one.
 */
internal class StepGestureTracker(
    private val downPosition: Offset,
    private val touchSlop: Float,
    private val stepAt: (Float) -> Int,
    private val onPreview: (Int) -> Unit,
) {
    private var dragging = false
    /**
     * Null until the first drag change, so that change always previews.
     */
    private var previewedStep: Int? = null
    private var totalMove: Offset = Offset.Zero

    /**
     * Feed pointer changes, in order. Returns null until the gesture settles (tap-vs-drag is only
     * decided once the finger has really moved), otherwise the outcome. Once dragging, every
     * change is consumed here.
     */
    fun onChange(change: PointerInputChange): StepGestureOutcome? = when {
        // Release is checked first, so lifting the finger ends the gesture whether or not a drag
        // started.
        !change.pressed -> onRelease(change)
        dragging -> {
            onDrag(change)
            null
        }
        else -> onMoveBeforeDrag(change)
    }

    private fun onRelease(change: PointerInputChange): StepGestureOutcome = when {
        change.isConsumed -> StepGestureOutcome.Cancel

        // The last scrubbed step was already previewed; commit it. Without one, land under the
        // finger.
        dragging -> StepGestureOutcome.Commit(previewedStep ?: stepAt(change.position.x))

        // Never dragging: a tap. The step is the one the finger went down on.
        else -> StepGestureOutcome.Commit(stepAt(downPosition.x))
    }

    private fun onMoveBeforeDrag(change: PointerInputChange): StepGestureOutcome? {
        if (change.isConsumed) {
            return StepGestureOutcome.Cancel
        }
        // Moves add up from the down position. Three 4 px moves against an 8 px slop total 12 px
        // and decide the gesture.
        totalMove += change.positionChange()
        return when {
            // A total exactly at the slop is still undecided.
            totalMove.getDistance() <= touchSlop -> null

            // A vertical wander: stand down. A tie is not a horizontal drag: only an x that is
            // strictly the dominant axis scrubs.
            abs(totalMove.x) <= abs(totalMove.y) -> StepGestureOutcome.Cancel

            else -> {
                // The horizontal drag won: preview from wherever the finger is now.
                dragging = true
                // The change that crossed the slop is consumed and previewed at once.
                onDrag(change)
                null
            }
        }
    }

    private fun onDrag(change: PointerInputChange) {
        change.consume()
        val step = stepAt(change.position.x)
        // onPreview fires only when the step changes, not on every move within one step.
        if (step != previewedStep) {
            previewedStep = step
            onPreview(step)
        }
    }
}
