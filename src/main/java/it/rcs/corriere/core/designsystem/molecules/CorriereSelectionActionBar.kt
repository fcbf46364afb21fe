/*
 * Draws a one-row bar for a bulk-selection mode: a select-all checkbox with its label, a delete
 * button and a text cancel action. The public composable lays out the row and passes callbacks
 * down, and each private helper draws one control with colours from the theme's extended palette.
 * The bar keeps no state of its own. The caller supplies whether all items are selected and how
 * many are, and must update those values from the callbacks before the checkbox or button will
 * change. Two previews draw the same pair of sample bars in the light and dark themes.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.atoms.CorriereCheckbox
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Alpha for the delete button when it is disabled. The disabled colours match the enabled ones, so
 * this fade is the only visible sign that the button is disabled.
 */
private const val DISABLED_OPACITY = 0.2f

private const val ENABLED_OPACITY = 1f

private const val PREVIEW_SELECTED_COUNT = 20

@Composable
fun CorriereSelectionActionBar(
    allSelected: Boolean,
    selectedCount: Int,
    selectAllLabel: String,
    deleteLabel: String,
    cancelLabel: String,
    onSelectAllToggle: () -> Unit,
    onDeleteClick: () -> Unit,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding follows fillMaxWidth, so the row still spans the full width and only its content is
    // inset.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(
                    horizontal = CorriereSelectionActionBarDefaults.HorizontalPadding,
                    vertical = CorriereSelectionActionBarDefaults.VerticalPadding,
                ),
        horizontalArrangement = Arrangement.spacedBy(CorriereSelectionActionBarDefaults.GroupSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SelectAllGroup(
            allSelected = allSelected,
            selectAllLabel = selectAllLabel,
            onSelectAllToggle = onSelectAllToggle,
        )

        // The button is enabled only for a positive count. For example, selectedCount = 0 gives
        // enabled = false and alpha 0.2, while a count of 20 gives full opacity.
        DeleteAction(
            deleteLabel = deleteLabel,
            enabled = selectedCount > 0,
            onDeleteClick = onDeleteClick,
        )

        CancelAction(
            cancelLabel = cancelLabel,
            onCancelClick = onCancelClick,
        )
    }
}

@Composable
private fun RowScope.SelectAllGroup(
    allSelected: Boolean,
    selectAllLabel: String,
    onSelectAllToggle: () -> Unit,
) {
    // weight(1f) gives this group the width left after the delete and cancel actions are measured.
    // A long select-all label is then ellipsized instead of pushing the actions off the row.
    Row(
        modifier = Modifier.weight(1f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The whole inner row is toggleable, so tapping the label also flips the selection.
        // onValueChange ignores the proposed value and only calls onSelectAllToggle, so the caller
        // decides the next state. The minimum height keeps the touch target at the set size even
        // though the content is smaller.
        Row(
            modifier =
                Modifier
                    .toggleable(
                        value = allSelected,
                        onValueChange = { onSelectAllToggle() },
                        role = Role.Checkbox,
                    ).defaultMinSize(minHeight = CorriereSelectionActionBarDefaults.MinTouchTarget),
            horizontalArrangement = Arrangement.spacedBy(CorriereSelectionActionBarDefaults.CheckboxLabelSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The surrounding toggleable row provides the checkbox semantics.
            CorriereCheckbox(
                checked = allSelected,
                onCheckedChange = { onSelectAllToggle() },
                modifier = Modifier.clearAndSetSemantics { },
            )

            // A single line with an ellipsis keeps the group's height fixed when the label is
            // longer than the weighted width.
            Text(
                text = selectAllLabel,
                style = CorriereSelectionActionBarDefaults.labelStyle(),
                color = MaterialTheme.extendedColors.colorAccent,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

@Composable
private fun DeleteAction(
    deleteLabel: String,
    enabled: Boolean,
    onDeleteClick: () -> Unit,
) {
    val colors = MaterialTheme.extendedColors
    // The disabled colours are set equal to the enabled ones so that the button keeps its accent
    // fill and text colour. Dimming then comes only from the alpha modifier on the button.
    val deleteButtonColors =
        ButtonDefaults.buttonColors(
            containerColor = colors.colorAccent,
            contentColor = colors.colorTextInverse,
            disabledContainerColor = colors.colorAccent,
            disabledContentColor = colors.colorTextInverse,
        )
    // The alpha applies to the whole button, fill and text alike. A disabled button still takes
    // its full space in the row, so the layout does not shift when the count changes.
    CorriereButton(
        modifier = Modifier.alpha(if (enabled) ENABLED_OPACITY else DISABLED_OPACITY),
        text = deleteLabel,
        onClick = onDeleteClick,
        enabled = enabled,
        colors = deleteButtonColors,
        contentPadding = CorriereSelectionActionBarDefaults.DeleteContentPadding,
        textStyle = CorriereSelectionActionBarDefaults.labelStyle(),
    )
}

@Composable
private fun CancelAction(
    cancelLabel: String,
    onCancelClick: () -> Unit,
) {
    // Cancel is plain text made clickable with the Button role for accessibility. defaultMinSize
    // raises its height to the touch target, and wrapContentHeight then centres the text
    // vertically within that taller box.
    Text(
        modifier =
            Modifier
                .clickable(
                    role = Role.Button,
                    onClick = onCancelClick,
                ).defaultMinSize(minHeight = CorriereSelectionActionBarDefaults.MinTouchTarget)
                .wrapContentHeight(),
        text = cancelLabel,
        style = CorriereSelectionActionBarDefaults.labelStyle(),
        color = MaterialTheme.extendedColors.colorAccent,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * The light and dark previews differ only in the theme flag and share the content below.
 */
@Preview(name = "Molecule - Selection Action Bar - Light", showBackground = true, showSystemUi = true)
@Composable
private fun CorriereSelectionActionBarLightPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereSelectionActionBarPreviewContent()
    }
}

@Preview(name = "Molecule - Selection Action Bar - Dark", showBackground = true, showSystemUi = true)
@Composable
private fun CorriereSelectionActionBarDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorriereSelectionActionBarPreviewContent()
    }
}

@Composable
internal fun CorriereSelectionActionBarPreviewContent() {
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // The first sample shows the idle state: nothing is selected and the count is zero, so the
        // delete button is drawn faded and disabled.
        CorriereSelectionActionBar(
            allSelected = false,
            selectedCount = 0,
            selectAllLabel = "Seleziona tutti",
            deleteLabel = "Elimina",
            cancelLabel = "Annulla",
            onSelectAllToggle = {},
            onDeleteClick = {},
            onCancelClick = {},
        )

        // The second sample shows all items selected with a count of 20. The count is also built
        // into the delete label, since the bar itself never formats selectedCount into any text.
        CorriereSelectionActionBar(
            allSelected = true,
            selectedCount = PREVIEW_SELECTED_COUNT,
            selectAllLabel = "Seleziona tutti",
            deleteLabel = "Elimina ($PREVIEW_SELECTED_COUNT)",
            cancelLabel = "Annulla",
            onSelectAllToggle = {},
            onDeleteClick = {},
            onCancelClick = {},
        )
    }
}
