package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Gesture del selettore, via eventi di puntamento grezzi: per ogni gesto attende il primo `Down`
 * (anche se già consumato) e lo segue fino al suo esito.
 *
 *  • [onPreview] è chiamato durante il gesto a ogni nuovo step;
 *  • [onCommit] riceve lo step con cui il gesto si chiude;
 *  • [onCancel] quando il gesto non si chiude (il pointer iniziale sparisce dagli eventi).
 */
internal suspend fun PointerInputScope.detectStepSliderGestures(
    stepAt: (Float) -> Int,
    onPreview: (Int) -> Unit,
    onCommit: (Int) -> Unit,
    onCancel: () -> Unit,
) {
    awaitEachGesture {
        // A Down that is already consumed still starts a gesture.
        val down = awaitFirstDown(requireUnconsumed = false)
        // The slop is read anew for each gesture and handed to the tracker.
        val slopPx = viewConfiguration.touchSlop
        when (val outcome = trackStepGesture(down, slopPx, stepAt, onPreview)) {
            is StepGestureOutcome.Commit -> onCommit(outcome.step)
            StepGestureOutcome.Cancel -> onCancel()
        }
    }
}

/**
 * Guida il gesto dal `Down` già ricevuto fino al suo esito, passando al tracker le variazioni
 * dello stesso pointer; se il pointer non compare più negli eventi il gesto è annullato.
 */
private suspend fun AwaitPointerEventScope.trackStepGesture(
    down: PointerInputChange,
    slopPx: Float,
    stepAt: (Float) -> Int,
    onPreview: (Int) -> Unit,
): StepGestureOutcome {
    val tracker = StepGestureTracker(
        down.position,
        slopPx,
        stepAt,
        onPreview,
    )
    while (true) {
        val event = awaitPointerEvent()
        // Only the pointer that started the gesture is followed; other fingers are ignored.
        val tracked = event.changes.firstOrNull { it.id == down.id }
        // When the starting pointer is missing from an event, the gesture ends as cancelled.
        val outcome = if (tracked == null) {
            StepGestureOutcome.Cancel
        } else {
            tracker.onChange(tracked)
        }
        // A null outcome means the gesture is still running, so the loop waits for the next event.
        if (outcome != null) return outcome
    }
}
