/*
 * Captures a BoxScope, the items list, a page number and an Int, and on invocation passes them
 * with the Composer and Int to multiPhotoLayerLambda7, which sees the page fixed when this object
 * was built.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

class MultiPhotoLayerLambda7(
    private val scope: BoxScope,
    private val items: List<ImageZoomItem>,
    private val page: Int,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        multiPhotoLayerLambda7(
            scope,
            items,
            page,
            changed,
            p1,
            p2
        )
    }
}
