/*
 * Builds an authentication modal bottom sheet on top of CorriereModalBottomSheet, taking its
 * shape, colours and spacing from theme tokens. The single dismissEnabled flag goes to the sheet
 * state, the dismiss request, the confirmDismiss gate and the top bar, so one switch governs every
 * way out of the sheet. Caller content is laid out in a padded column below BottomSheetTopBar.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.SheetDefaults
import it.rcs.corriere.core.designsystem.theme.Spacing

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AuthBottomSheet(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    dismissEnabled: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    // skipPartiallyExpanded removes the half-height stop, and the confirmValueChange lambda
    // ignores the target value, so every state change is vetoed while dismissEnabled is false.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { _ -> dismissEnabled },
    )
    val sheetShape = RoundedCornerShape(
        topStart = SheetDefaults.cornerRadius,
        topEnd = SheetDefaults.cornerRadius,
        bottomStart = 0.dp,
        bottomEnd = 0.dp,
    )
    val containerColor = MaterialTheme.colorScheme.surface
    // The theme scrim colour is dimmed with the alpha from SheetDefaults.
    val scrimColor = MaterialTheme.colorScheme.scrim.copy(alpha = SheetDefaults.scrimAlpha)
    CorriereModalBottomSheet(
        onDismissRequest = { if (dismissEnabled) onDismiss() },
        modifier = modifier,
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        dragHandle = {},
        shape = sheetShape,
        containerColor = containerColor,
        scrimColor = scrimColor,
        confirmDismiss = { dismissEnabled },
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            BottomSheetTopBar(
                onDismiss = onDismiss,
                dismissEnabled = dismissEnabled,
            )
            // imePadding lifts the caller's content above the soft keyboard before the horizontal
            // padding is applied.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .imePadding()
                    .padding(horizontal = Spacing.xl),
                content = content,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun AuthBottomSheetPreview() {
    // The preview uses the default dismissEnabled of true with a no-op onDismiss.
    CorriereTheme {
        AuthBottomSheet(onDismiss = {}) {
            Text(text = "Contenuto tema sheet")
        }
    }
}
