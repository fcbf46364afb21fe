package it.rcs.corriere.feature.savedcollections.continuereading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.atoms.CorriereCheckbox
import it.rcs.corriere.core.designsystem.components.editorial.model.ContinueReadingItemModel
import it.rcs.corriere.core.designsystem.molecules.ContinueReadingItem
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.util.rememberHapticClick
import it.rcs.corriere.feature.savedcollections.R

/** Listing-adapted row thumbnail side. */
val ListingThumbnailSize = 112.dp

/**
 * One "Saved Articles" row: the shared [ContinueReadingItem] molecule inside a selectable row.
 *
 * While the selection mode is active the whole row becomes a checkbox-role toggle with a leading
 * checkbox, and the molecule's long-press action and indication are turned off.
 */
@Composable
fun SelectableContinueReadingRow(
    model: ContinueReadingItemModel,
    isSelectionActive: Boolean,
    isSelected: Boolean,
    onSelectionToggle: () -> Unit,
    onItemClick: () -> Unit,
    onLongPress: () -> Unit,
    onBookmarkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Wrap onLongPress so a long-press haptic fires with it; only passed on outside the selection mode.
    val hapticLongPress = rememberHapticClick(HapticFeedbackType.LongPress, onLongPress)

    // Accessibility label for the long-press action.
    val longPressLabel = stringResource(R.string.saved_collections_row_long_press_label)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(
                if (isSelectionActive) {
                    // Keyed on onSelectionToggle so the lambda keeps its identity across
                    // recompositions until the callback changes. The new Boolean is ignored
                    // because onSelectionToggle flips the state itself.
                    val toggleValueChange: (Boolean) -> Unit = remember(onSelectionToggle) {
                        { _: Boolean -> onSelectionToggle() }
                    }
                    // Clipping comes before toggleable so the press indication stays inside the
                    // row. Padding comes after it, so the padded area is also part of the touch
                    // target.
                    Modifier
                        .clipToBounds()
                        .toggleable(
                            value = isSelected,
                            role = Role.Checkbox,
                            onValueChange = toggleValueChange,
                        )
                } else {
                    // Outside the selection mode the row is not clickable itself; taps reach the
                    // molecule instead.
                    Modifier
                },
            )
            .padding(
                horizontal = Spacing.md,
                vertical = Spacing.lg,
            ),
        horizontalArrangement = Arrangement.spacedBy(Spacing.base),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (isSelectionActive) {
            // Tapping the checkbox calls the same onSelectionToggle as tapping the row, so both
            // paths give the same result.
            val checkboxChange: (Boolean) -> Unit = remember(onSelectionToggle) {
                { _: Boolean -> onSelectionToggle() }
            }
            // The row itself carries the toggle semantics, so the checkbox exposes none of its own.
            CorriereCheckbox(
                isSelected,
                checkboxChange,
                Modifier.clearAndSetSemantics { },
            )
        }
        // Remembered without keys, so the same empty lambda is passed on every recomposition.
        val openOnLongPress = remember { { } }
        // weight(1f) lets the molecule fill whatever width the optional checkbox leaves.
        ContinueReadingItem(
            model = model,
            onItemClick = onItemClick,
            onAudioClick = openOnLongPress,
            onBookmarkClick = onBookmarkClick,
            modifier = Modifier.weight(1f),
            thumbnailSize = ListingThumbnailSize,
            // Long-press only outside the selection mode.
            onItemLongClick = if (!isSelectionActive) hapticLongPress else null,
            onLongClickLabel = if (!isSelectionActive) longPressLabel else null,
        )
    }
}
