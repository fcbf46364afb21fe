/*
 * Draws a non-interactive outlined row with a localized label followed by a drag handle icon,
 * taking its minimum height, border width and icon size from CategoryItemDefaults. It reads no
 * state and takes no callbacks, so it renders the same content every time apart from theme and
 * locale.
 */
package it.rcs.corriere.feature.home.customizetabs.components

import androidx.compose.foundation.border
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
import androidx.compose.ui.text.font.FontWeight

import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereFullShape
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.feature.home.R

/**
 * Visual-only hint row showing how a category item looks,
 * with a label and a drag handle icon.
 *
 * @param modifier Standard Compose [Modifier].
 */
@Composable
fun HintCategoryItem(modifier: Modifier = Modifier) {
    // Read once from the extended theme colors and used only for the border.
    val colorLive = MaterialTheme.extendedColors.colorLive

    // Border comes before padding in the chain, so it hugs the outer edge with the padding inside
    // it; defaultMinSize sets only a floor, so larger text can still make the row taller.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = CategoryItemDefaults.RowMinHeight)
            .border(
                width = CategoryItemDefaults.HintBorderWidth,
                color = colorLive,
                shape = CorriereFullShape
            )
            .padding(horizontal = Spacing.base, vertical = Spacing.base),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the label all width the icon leaves, keeping the icon at the end edge.
        Text(
            text = stringResource(R.string.customize_tabs_hint_label),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Spacing.sm),
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Normal),
            color = MaterialTheme.colorScheme.onSurface
        )

        // A null contentDescription leaves the icon out of accessibility services.
        Icon(
            painter = painterResource(it.rcs.corriere.core.designsystem.R.drawable.ic_customize_drag),
            contentDescription = null,
            modifier = Modifier.size(CategoryItemDefaults.DragHandleSize),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
