/*
 * Renders one row for a selected tab: a clickable remove image, the category name, and a
 * drag-handle icon. Removal goes out through onRemoveClick, and dragging works only through the
 * modifier the caller puts on the handle. The category name is both the visible text and part of
 * the remove image's content description.
 */
package it.rcs.corriere.feature.home.customizetabs.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereFullShape
import it.rcs.corriere.feature.home.customizetabs.model.TabCategory
import it.rcs.corriere.feature.home.R as HomeR

/**
 * Row representing a currently-selected tab: a leading remove action, the
 * category name, and a trailing drag handle.
 *
 * The caller passes [dragHandleModifier] so only the grip area initiates
 * drags; the rest of the row is a plain surface.
 */
@Composable
fun ChosenCategoryItem(
    category: TabCategory,
    onRemoveClick: () -> Unit,
    dragHandleModifier: Modifier = Modifier,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so any padding it adds sits outside the rounded
    // background. The background is applied before the inner padding so the fill also covers the
    // padded area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = CategoryItemDefaults.RowMinHeight)
            .background(MaterialTheme.colorScheme.surfaceVariant, CorriereFullShape)
            .padding(horizontal = Spacing.base, vertical = Spacing.base),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RemoveActionIcon(
            categoryName = category.name,
            onClick = onRemoveClick,
        )

        // With weight(1f), the text takes all the width left by the two fixed-size icons, which
        // keeps the handle at the far end. Long names wrap, and the row grows beyond its minimum
        // height.
        Text(
            text = category.name,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Spacing.sm),
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Normal),
            color = MaterialTheme.colorScheme.onSurface,
        )

        // Size is chained after dragHandleModifier, so a drag gesture attached by the caller
        // covers only this 24dp icon. With the default Modifier, the handle does nothing.
        Icon(
            modifier = dragHandleModifier.size(CategoryItemDefaults.DragHandleSize),
            painter = painterResource(id = R.drawable.ic_customize_drag),
            contentDescription = stringResource(HomeR.string.cd_customize_tabs_drag_handle),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
private fun RemoveActionIcon(onClick: () -> Unit, categoryName: String) {
    // Clickable comes after size, so the touch area is just the 20dp image. Formatting the
    // category name into the description lets screen readers say which category each row removes.
    Image(
        modifier = Modifier
            .size(CategoryItemDefaults.ActionIconSize)
            .clickable(role = Role.Button, onClick = onClick),
        painter = painterResource(id = R.drawable.ic_customize_remove),
        contentDescription = stringResource(
            HomeR.string.cd_customize_tabs_remove_category,
            categoryName,
        ),
    )
}
