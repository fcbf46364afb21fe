/*
 * Takes a PagerScope, an Int, a Composer and another Int, and forwards them after the captured
 * items and the shared currentPage holder to multiPhotoLayerLambda5, so every call sees the same
 * holder.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState

class MultiPhotoLayerLambda5(
    private val items: List<ImageZoomItem>,
    private val currentPage: MutableIntState
) : Function4<PagerScope, Int, Composer, Int, Unit> {
    override fun invoke(
        p1: PagerScope,
        p2: Int,
        p3: Composer,
        p4: Int
    ) {
        multiPhotoLayerLambda5(
            items,
            currentPage,
            p1,
            p2,
            p3,
            p4
        )
    }
}
