/*
 * Adds long-press drag reordering to a Compose layout through a shared ReorderState. Each handle
 * reports its key and layout coordinates to that state, and the container turns pointer gestures
 * into tryStart, onDrag and stop calls on it. Movement is forwarded only while a dragged key is
 * set.
 */
package it.rcs.corriere.feature.home.customizetabs.dragdrop

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned

fun Modifier.reorderContainer(reorderState: ReorderState): Modifier = composed {
    // Holds the container's latest coordinates for tryStart; it is null until first layout, so a
    // drag begun before then is not started.
    var gridCoords by remember { mutableStateOf<LayoutCoordinates?>(null) }

    this
        .onGloballyPositioned { coords -> gridCoords = coords }
        .pointerInput(reorderState) {
            // onDragStart fires only after the long press completes, and both end and cancel call
            // stop, so drag state is cleared either way.
            detectDragGesturesAfterLongPress(
                onDragStart = { offset ->
                    gridCoords?.let { coords -> reorderState.tryStart(offset, coords) }
                },
                onDragEnd = { reorderState.stop() },
                onDragCancel = { reorderState.stop() },
                onDrag = { change, _ ->
                    // Ignore drags that did not start on a registered handle
                    if (reorderState.draggedKey == null) return@detectDragGesturesAfterLongPress
                    change.consume()
                    reorderState.onDrag(change.position)
                },
            )
        }
}

fun Modifier.reorderHandle(
    key: String,
    reorderState: ReorderState,
): Modifier = composed {
    // Keyed on key, so a handle that leaves composition or changes key unregisters the old key and
    // leaves no stale coordinates.
    DisposableEffect(key) {
        onDispose { reorderState.unregisterHandle(key) }
    }
    // Runs after each layout pass, so the registered coordinates follow the handle as it moves or
    // scrolls.
    onGloballyPositioned { coords ->
        reorderState.registerHandle(key, coords)
    }
}
