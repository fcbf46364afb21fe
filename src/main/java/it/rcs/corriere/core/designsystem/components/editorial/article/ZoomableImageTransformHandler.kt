/*
 * Applies pinch and pan gestures to caller-owned scale and offset state so a zoomed image can be
 * moved around. Each gesture event goes to a companion function, which clamps the scale first and
 * then derives the offset from that clamped value.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class ZoomableImageTransformHandler(
    private val scale: MutableFloatState,
    private val offset: MutableState<Offset>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTransformGestures(
            panZoomLock = false,
            onGesture = { centroid, pan, zoom, rotation ->
                handleGesture(
                    scope = this,
                    scale = scale,
                    offset = offset,
                    centroid = centroid,
                    pan = pan,
                    zoom = zoom,
                    rotation = rotation,
                )
            },
        )
    }

    companion object {
        /**
         * Kept in the companion so it can be called with an explicit scope and state, not only
         * from the gesture loop.
         */
        fun handleGesture(
            scope: PointerInputScope,
            scale: MutableFloatState,
            offset: MutableState<Offset>,
            centroid: Offset,
            pan: Offset,
            zoom: Float,
            rotation: Float,
        ) {
            // Zoom is clamped between 1x and 5x; panning is only allowed while zoomed in
            val newScale = (scale.floatValue * zoom).coerceIn(1f, 5f)
            // For example, scale 4 with zoom 1.5 gives 6, which is stored as 5, and scale 1.2 with
            // zoom 0.5 gives 0.6, which is stored as 1.
            scale.floatValue = newScale

            // Pan is added to the previous offset, then limited by coerceToBounds using the
            // clamped scale and the pointer area's size.
            offset.value =
                if (newScale > 1f) {
                    (offset.value + pan).coerceToBounds(newScale, scope.size)
                } else {
                    Offset.Zero
                }
        }
    }
}
