/*
 * Captures a BoxScope, the current and total counts and an Int, then forwards them with the
 * Composer and Int it receives to imageZoomDialogCounterLambda2, which gets current and total
 * exactly as captured.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

class ImageZoomDialogCounterLambda2(
    private val scope: BoxScope,
    private val current: Int,
    private val total: Int,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        imageZoomDialogCounterLambda2(
            scope,
            current,
            total,
            changed,
            p1,
            p2
        )
    }
}
