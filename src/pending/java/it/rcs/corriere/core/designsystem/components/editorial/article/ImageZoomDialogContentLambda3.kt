/*
 * Bundles items, initialIndex, onDismiss, modifier and two Ints so they can be replayed as a
 * function of a Composer and an Int.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ImageZoomDialogContentLambda3(
    private val items: List<ImageZoomItem>,
    private val initialIndex: Int,
    private val onDismiss: () -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Captured values go first and the two call arguments last.
        imageZoomDialogContentLambda3(
            items,
            initialIndex,
            onDismiss,
            modifier,
            changed,
            defaults,
            p1,
            p2
        )
    }
}
