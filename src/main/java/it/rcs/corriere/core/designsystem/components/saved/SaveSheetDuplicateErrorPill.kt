package it.rcs.corriere.core.designsystem.components.saved

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Floating anchored error pill shown when the create-collection flow
 * surfaces a duplicate-name error.
 */
@Composable
fun SaveSheetDuplicateErrorPill(
    @StringRes errorMessageRes: Int?,
    onDismiss: () -> Unit,
) {
    // A null resource renders nothing, so clearing the error drops the Popup from composition and
    // hides the pill.
    if (errorMessageRes == null) return
    val density = LocalDensity.current
    // The provider only depends on the clearance; popupContentSize and
    // windowSize are passed into calculatePosition on every layout pass.
    val clearancePx = with(density) { SaveSheetDimens.pillClearanceAboveSheet.roundToPx() }
    val positionProvider = remember(clearancePx) { aboveAnchorPositionProvider(clearancePx) }
    // Non-focusable, so input focus stays with the content beneath the pill.
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismiss,
        properties = PopupProperties(
            focusable = false,
        ),
    ) {
        // The pill's own dismiss and the popup's dismiss request both call onDismiss.
        FeedbackToastPill(
            variant = ToastVariant.Error(
                onDismiss = onDismiss,
                messageRes = errorMessageRes,
            ),
            modifier = Modifier.padding(horizontal = Spacing.md),
        )
    }
}

private fun aboveAnchorPositionProvider(clearancePx: Int): PopupPositionProvider {
    return object : PopupPositionProvider {
        override fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            layoutDirection: LayoutDirection,
            popupContentSize: IntSize,
        ): IntOffset {
            // Horizontally centred in the window.
            val centeredX = (windowSize.width - popupContentSize.width) / 2
            // The pill's bottom edge sits `clearancePx` above the anchor's
            // top edge; `coerceAtLeast(0)` keeps it below the window's top.
            val desiredY = anchorBounds.top - clearancePx - popupContentSize.height
            // Example: anchor top 300, clearance 24, pill height 60 gives y 216; with anchor top
            // 50, desiredY is -34 and y becomes 0.
            val safeY = desiredY.coerceAtLeast(0)
            return IntOffset(x = centeredX, y = safeY)
        }
    }
}
