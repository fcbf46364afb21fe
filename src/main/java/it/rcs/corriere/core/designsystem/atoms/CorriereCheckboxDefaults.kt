/*
 * Groups the Corriere checkbox defaults: a compact size taken from the spacing scale, and a colour
 * set read from the extended theme colours.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Shared defaults for Corriere checkboxes.
 *
 * Use [CompactSize] as the `size` for a compact checkbox.
 */
object CorriereCheckboxDefaults {
    val CompactSize: Dp = Spacing.xl

    /**
     * A composable function, because it reads MaterialTheme.extendedColors. Each call builds
     * CheckboxColors from the current theme: the accent colour for the checked box, the inverse
     * text colour for the checkmark and a checkbox-specific border colour when unchecked.
     */
    @Composable
    fun colors(): CheckboxColors =
        CheckboxDefaults.colors(
            checkedColor = MaterialTheme.extendedColors.colorAccent,
            checkmarkColor = MaterialTheme.extendedColors.colorTextInverse,
            uncheckedColor = MaterialTheme.extendedColors.colorCheckboxBorder,
        )
}
