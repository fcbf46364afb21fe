/*
 * Gives a graphics layer block the shared scale and offset state holders; each invocation passes
 * the holders themselves, not their values, with the GraphicsLayerScope to
 * imageZoomDialogGraphicsLayerLambda, so nothing is read here when this object is built.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope

class ImageZoomDialogGraphicsLayerLambda(
    private val scale: MutableFloatState,
    private val offset: MutableState<Offset>
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(p1: GraphicsLayerScope) {
        imageZoomDialogGraphicsLayerLambda(
            scale,
            offset,
            p1
        )
    }
}
