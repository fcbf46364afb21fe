/*
 * Draws a pill-shaped theme picker with one equal-width segment per ThemeOption entry, filling the
 * segment that matches selectedTheme with the secondary colour. The control keeps no state of its
 * own. A tap only reports the tapped option through onThemeSelected, and the highlight moves only
 * when the caller passes that option back as selectedTheme. Segment labels are read from string
 * resources on each composition.
 */
package it.rcs.corriere.settings.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import it.rcs.corriere.R
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.chipLabel
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.domain.theme.model.ThemeOption

// Outer surface radius 80dp, height 50dp. Inner segment radius 80dp.
private val CONTROL_HEIGHT = 50.dp
private val CONTROL_RADIUS = 80.dp

@Composable
fun ThemeSegmentedControl(
    selectedTheme: ThemeOption,
    onThemeSelected: (ThemeOption) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Iterating entries keeps the segments in enum declaration order, so reordering the enum
    // reorders the segments.
    val options = ThemeOption.entries
    // An entry missing from this map gets an empty label and content description through orEmpty
    // below.
    val labels = mapOf(
        ThemeOption.SYSTEM to stringResource(R.string.settings_theme_system),
        ThemeOption.LIGHT to stringResource(R.string.settings_theme_light),
        ThemeOption.DARK to stringResource(R.string.settings_theme_dark),
    )

    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(CONTROL_HEIGHT),
        shape = RoundedCornerShape(CONTROL_RADIUS),
        color = MaterialTheme.extendedColors.colorChipBackground,
        border = BorderStroke(width = 1.dp, color = MaterialTheme.colorScheme.outlineVariant),
        shadowElevation = 2.dp,
    ) {
        // The Spacing.xs padding insets every segment from the outline, so the selected fill sits
        // inside the pill instead of touching its border.
        Row(
            modifier = Modifier.padding(Spacing.xs),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            for (option in options) {
                // Exactly one segment is highlighted, since selectedTheme is one of the entries;
                // the others stay transparent over the chip background.
                val isSelected = option == selectedTheme
                val backgroundColor = if (isSelected) MaterialTheme.colorScheme.secondary else Color.Transparent
                val contentColor = if (isSelected) {
                    MaterialTheme.colorScheme.onSecondary
                } else {
                    MaterialTheme.extendedColors.colorChipForeground
                }

                // weight(1f) on each Box splits the padded row width equally, a third each for
                // three entries. Clipping before background makes the fill follow the rounded
                // shape.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(CONTROL_RADIUS))
                        .background(backgroundColor)
                        .semantics(mergeDescendants = false) {
                            // Each segment is exposed to accessibility as a radio button announced
                            // by its own label, without merging the Text below into it.
                            role = Role.RadioButton
                            contentDescription = labels[option].orEmpty()
                        }
                        .clickable(onClick = { onThemeSelected(option) }),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = labels[option].orEmpty(),
                        style = MaterialTheme.typography.chipLabel,
                        color = contentColor,
                    )
                }
            }
        }
    }
}
