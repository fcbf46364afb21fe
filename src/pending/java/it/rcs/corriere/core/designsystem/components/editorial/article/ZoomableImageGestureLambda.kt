/*
 * Turns a callback of two Offsets and two Floats into a call to
 * ZoomableImageGestureHandler.invokeLambda0 that also receives the pointer input scope and both
 * shared state holders.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

class ZoomableImageGestureLambda(
    private val scope: PointerInputScope,
    private val scale: MutableFloatState,
    private val offset: MutableState<Offset>
) : Function4<Offset, Offset, Float, Float, Unit> {
    override fun invoke(
        p1: Offset,
        p2: Offset,
        p3: Float,
        p4: Float
    ) {
        // The four callback values follow the captured ones, in the order received.
        ZoomableImageGestureHandler.invokeLambda0(
            scope,
            scale,
            offset,
            p1,
            p2,
            p3,
            p4
        )
    }
}
