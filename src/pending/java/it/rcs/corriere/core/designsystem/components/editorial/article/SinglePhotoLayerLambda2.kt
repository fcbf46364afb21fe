/*
 * Captures a BoxScope, a single ImageZoomItem and an Int, and forwards them plus the Composer and
 * Int it is invoked with to singlePhotoLayerLambda2.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

class SinglePhotoLayerLambda2(
    private val scope: BoxScope,
    private val item: ImageZoomItem,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        singlePhotoLayerLambda2(
            scope,
            item,
            changed,
            p1,
            p2
        )
    }
}
