/*
 * Draws one category as a full-width, pill-shaped row on the surfaceVariant color, with a tappable
 * add icon, the category name and a drag-handle icon. SuggestedCategoryItem lays out the row and
 * hands the add icon to the private AddActionIcon, passing the category name so the icon's spoken
 * label names the category. No state is held here: taps go straight to onAddClick. Dragging is
 * supplied by the caller through dragHandleModifier, which reaches only the handle icon.
 */
package it.rcs.corriere.feature.home.customizetabs.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.CorriereFullShape
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.feature.home.customizetabs.model.TabCategory

/**
 * Suggested row: surfaceVariant background with a pill shape, a leading
 * "add" icon, the category name and a trailing drag handle.
 *
 * @param category category to display.
 * @param onAddClick invoked when the + icon is tapped and [addEnabled] is
 * true.
 * @param addEnabled whether the + icon reacts to taps.
 * @param dragHandleModifier optional [Modifier] applied to the drag-handle
 * icon.
 * @param modifier external [Modifier] from the caller, applied to the row.
 */
@Composable
fun SuggestedCategoryItem(
    category: TabCategory,
    onAddClick: () -> Unit,
    addEnabled: Boolean,
    dragHandleModifier: Modifier = Modifier,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the padding, so the pill color also fills the padded area;
    // the caller's modifier comes first and can add outer spacing or placement.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = CategoryItemDefaults.RowMinHeight)
            .background(
                color = MaterialTheme.colorScheme.surfaceVariant,
                shape = CorriereFullShape,
            )
            .padding(
                horizontal = Spacing.base,
                vertical = Spacing.base,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When addEnabled is false the icon is still drawn unchanged, but its clickable ignores
        // taps.
        AddActionIcon(
            onClick = onAddClick,
            enabled = addEnabled,
            categoryName = category.name,
        )
        // weight(1f) gives the text all width left between the two fixed-size icons, which keeps
        // the drag handle pinned to the trailing edge.
        Text(
            text = category.name,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Spacing.sm),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Normal),
        )
        // size is chained after dragHandleModifier, so any gesture or semantics the caller
        // attached stay on the handle, which is sized to DragHandleSize.
        Icon(
            painter = painterResource(R.drawable.ic_customize_drag),
            contentDescription = stringResource(
                it.rcs.corriere.feature.home.R.string.cd_customize_tabs_drag_handle,
            ),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = dragHandleModifier.size(CategoryItemDefaults.DragHandleSize),
        )
    }
}

@Composable
private fun AddActionIcon(
    onClick: () -> Unit,
    enabled: Boolean,
    categoryName: String,
) {
    // Image is used instead of Icon, so no tint is applied and the drawable keeps its own colors;
    // the content description is formatted with the category name and the Button role is set for
    // accessibility services.
    Image(
        painter = painterResource(R.drawable.ic_customize_add),
        contentDescription = stringResource(
            it.rcs.corriere.feature.home.R.string.cd_customize_tabs_add_category,
            categoryName,
        ),
        modifier = Modifier
            .size(CategoryItemDefaults.ActionIconSize)
            .clickable(
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            ),
    )
}
