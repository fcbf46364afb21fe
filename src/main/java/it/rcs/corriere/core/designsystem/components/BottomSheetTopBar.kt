package it.rcs.corriere.core.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import it.rcs.corriere.core.designsystem.theme.SheetDefaults
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Top bar for a bottom-sheet.
 *
 * It contains a `drag handle` and an optional `close button`.
 *
 * The close button is visible when `dismissEnabled` is set to true.
 *
 * @param onDismiss Callback to be called when the close button is clicked.
 * @param dismissEnabled Whether the close button is shown or not.
 * @param modifier Modifier to be applied to the component.
 */
@Composable
fun BottomSheetTopBar(
    onDismiss: () -> Unit,
    dismissEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(Spacing.sm),
        contentAlignment = Alignment.TopStart,
    ) {
        // The handle aligns to TopCenter, overriding the Box's TopStart default, so it stays
        // centred whether or not the close button is shown.
        DragHandle(modifier = Modifier.align(Alignment.TopCenter))

        // When false the button is not composed at all, so the sheet cannot be dismissed from this
        // bar and its test tag is absent from the tree.
        if (dismissEnabled) {
            CloseButton(
                onClick = onDismiss,
                modifier = Modifier.align(Alignment.TopEnd),
            )
        }
    }
}

@Composable
private fun DragHandle(modifier: Modifier = Modifier) {
    // Clip must come before background; otherwise the outline colour is painted as a square
    // instead of a rounded pill.
    Box(
        modifier =
            modifier
                .testTag(BottomSheetTopBarTestTags.DRAG_HANDLE)
                .size(
                    SheetDefaults.dragHandleWidth,
                    SheetDefaults.dragHandleHeight,
                ).clip(RoundedCornerShape(SheetDefaults.dragHandleCornerRadius))
                .background(MaterialTheme.colorScheme.outline),
    )
}

@Composable
private fun CloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so the TopEnd alignment passed in is kept.
    IconButton(
        onClick = onClick,
        modifier =
            modifier
                .testTag(BottomSheetTopBarTestTags.CLOSE_BUTTON)
                .size(SheetDefaults.closeButtonSize),
    ) {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
        )
    }
}
