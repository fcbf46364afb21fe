/*
 * Draws a full-width bar of equally wide, tappable segments, one per label, inside a rounded,
 * bordered and shadowed surface, and fills the segment at the given index. Selection is not stored
 * here: a tap only reports the tapped index through the callback, so the caller must pass the new
 * index back for the highlight to move. Two previews render the same two labels under the light
 * and dark themes with different selections.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.chipLabel
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Segmented control.
 *
 * @param options Visible labels.
 * @param selectedIndex Selected option index.
 * @param onOptionSelected Callback for option selection.
 * @param modifier Container modifier.
 */
@Composable
fun CorriereSegmentedControl(
    options: List<String>,
    selectedIndex: Int,
    onOptionSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Height, corner radius, border width and shadow all come from the defaults object, so every
    // instance shares one fixed size and shape.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(CorriereSegmentedControlDefaults.Height),
        shape = RoundedCornerShape(CorriereSegmentedControlDefaults.CornerRadius),
        color = MaterialTheme.extendedColors.colorChipBackground,
        border = BorderStroke(
            width = CorriereSegmentedControlDefaults.BorderWidth,
            color = MaterialTheme.colorScheme.outlineVariant,
        ),
        shadowElevation = CorriereSegmentedControlDefaults.ShadowElevation,
    ) {
        // The inner padding insets the segments from the border, which leaves a margin of chip
        // background around the selected fill.
        Row(
            modifier = Modifier.padding(Spacing.xs),
            verticalAlignment = Alignment.Top,
        ) {
            // Matching is by position, so duplicate labels still report distinct indices. An index
            // outside the list, such as -1, highlights no segment, and an empty list draws an
            // empty bar.
            options.forEachIndexed { index, option ->
                val selected = index == selectedIndex
                // weight(1f) splits the padded width evenly: with two options, each segment gets
                // half. Clipping before the background gives the fill the same rounded corners as
                // the container.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(CorriereSegmentedControlDefaults.CornerRadius))
                        .background(
                            if (selected) {
                                MaterialTheme.colorScheme.secondary
                            } else {
                                Color.Transparent
                            },
                        )
                        .semantics(mergeDescendants = false) {
                            // Each segment is exposed as a tab described by its own label. Not
                            // merging descendants keeps the Text's semantics separate from the
                            // segment.
                            role = Role.Tab
                            contentDescription = option
                        }
                        .clickable { onOptionSelected(index) },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = option,
                        style = MaterialTheme.typography.chipLabel,
                        color = if (selected) {
                            // The selected label switches to onSecondary so it contrasts with the
                            // secondary fill behind it.
                            MaterialTheme.colorScheme.onSecondary
                        } else {
                            MaterialTheme.extendedColors.colorChipForeground
                        },
                    )
                }
            }
        }
    }
}

/**
 * The first option is selected here, and the dark preview below selects the second, so together
 * they show both segment states.
 */
@Preview(name = "Light", showBackground = true)
@Composable
private fun CorriereSegmentedControlLightPreview() {
    CorriereTheme(darkTheme = false) {
        Surface {
            CorriereSegmentedControl(
                options = listOf("ALL", "Politics"),
                selectedIndex = 0,
                onOptionSelected = {},
            )
        }
    }
}

@Preview(name = "Dark", showBackground = true)
@Composable
private fun CorriereSegmentedControlDarkPreview() {
    CorriereTheme(darkTheme = true) {
        Surface {
            CorriereSegmentedControl(
                options = listOf("ALL", "Politics"),
                selectedIndex = 1,
                onOptionSelected = {},
            )
        }
    }
}
