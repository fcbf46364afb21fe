/*
 * Shows a popup list of filter options whose visible look comes from an inner rounded card, not
 * from the menu itself. The menu opens and closes only through the expanded flag. Tapping an item
 * runs that option's action and then the dismiss callback, so the caller must set expanded to
 * false there for the menu to close.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.chipLabel
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Corner radius in dp for the card's RoundedCornerShape.
 */
private const val DROPDOWN_CORNER_DP = 24
/**
 * Shadow elevation in dp, drawn by the inner Surface.
 */
private const val DROPDOWN_SHADOW_DP = 4

/**
 * Filter dropdown, corner 24.
 * Usa DropdownMenu per il popup.
 */
@Composable
fun PlaylistFilterDropdown(
    expanded: Boolean,
    options: List<PlaylistFilterOption>,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The menu's own shape, container colour and elevations are neutralised so no default
    // background or shadow shows behind the rounded card.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier.testTag(PlaylistFilterDropdownTestTags.Root),
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = Spacing.none,
        shadowElevation = Spacing.none,
    ) {
        val shape = RoundedCornerShape(DROPDOWN_CORNER_DP.dp)
        // The padding sits in the Surface modifier, so the card is inset from the menu's edges by
        // Spacing.base.
        Surface(
            modifier = Modifier
                .testTag(PlaylistFilterDropdownTestTags.Surface)
                .padding(Spacing.base),
            shape = shape,
            color = MaterialTheme.extendedColors.colorPopupSurface,
            shadowElevation = DROPDOWN_SHADOW_DP.dp,
        ) {
            // Lg horizontal padding here sets the labels' left edge, since each item's own
            // horizontal content padding is zero.
            Column(
                modifier = Modifier.padding(horizontal = Spacing.lg, vertical = Spacing.md),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // An empty options list still shows an empty rounded card. Each click calls
                // option.onClick before onDismissRequest.
                options.forEach { option ->
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = option.label,
                                style = MaterialTheme.typography.chipLabel,
                                color = MaterialTheme.extendedColors.colorAccent,
                            )
                        },
                        onClick = {
                            option.onClick()
                            onDismissRequest()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(horizontal = Spacing.none),
                    )
                }
            }
        }
    }
}
