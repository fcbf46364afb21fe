/*
 * Handles double taps on a zoomable image by writing into scale and offset state that the caller
 * owns and reads. Each double tap flips the zoom level, recentres the image and plays a long-press
 * haptic.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class ZoomableImageTapHandler(
    private val hapticFeedback: HapticFeedback,
    private val scale: MutableFloatState,
    private val offset: MutableState<Offset>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            // Double tap toggles between the unzoomed state and a 2.5x zoom
            onDoubleTap = {
                scale.floatValue =
                    if (scale.floatValue > 1f) {
                        // Any zoom above 1x, even a partial pinch such as 1.2x, goes back to 1x
                        // rather than up to 2.5x.
                        1f
                    } else {
                        2.5f
                    }
                offset.value = Offset.Zero
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            },
            onTap = {},
        )
    }
}
