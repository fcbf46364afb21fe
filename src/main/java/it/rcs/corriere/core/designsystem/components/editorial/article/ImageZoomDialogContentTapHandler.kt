/*
 * Turns each tap on the element it is attached to into a call to onDismiss.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class ImageZoomDialogContentTapHandler(
    private val onDismiss: () -> Unit
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Suspends until the pointer input coroutine is cancelled, so repeated taps each call
        // onDismiss again.
        detectTapGestures(
                        onTap = { onDismiss() }
                    )
    }
}
