package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * caption may be null here, while the caption classes below take a non-null String.
 */
class ImageZoomDialogLambda0(
    private val url: String,
    private val onDismiss: () -> Unit,
    private val caption: String?,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {
    /**
     * All captured values are forwarded in declaration order, followed by the Composer and Int.
     */
    override fun invoke(p1: Composer, p2: Int) {
        imageZoomDialogLambda0(
            url,
            onDismiss,
            caption,
            modifier,
            changed,
            defaults,
            p1,
            p2
        )
    }
}
