package it.rcs.corriere.settings.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.sansBody

// Minimum row height for settings interactions.
// Uses 56dp minimum height to ensure a proper touch target for interaction.
// Longer titles may make the row grow beyond this height.
private val RowMinHeight = 56.dp

// Uniform vertical padding applied equally above and below the content within the row.
private val RowVerticalPadding = Spacing.sm

// Size of both icons (leading and trailing arrow).
private val IconSize = 24.dp

/**
 * Reusable settings row component displaying an icon and a title.
 *
 * ```
 * +------------------------------------------+
 * | 📱 Impostazioni dispositivo            → |
 * +------------------------------------------+
 * ```
 *
 * @param title The row title (ignored when [annotatedTitle] is non-null).
 * @param leadingIcon Required leading icon painter.
 * @param onClick Called when row is clicked.
 * @param modifier Modifier for layout.
 * @param trailingIcon Optional trailing icon painter (arrow by default). Pass null to hide it.
 * @param annotatedTitle When non-null, renders this string instead of [title].
 * @param titleColor Color of the title text. Defaults to [MaterialTheme.colorScheme.onBackground].
 * @param leadingIconTint Tint applied to the leading icon. Defaults to [MaterialTheme.colorScheme.onBackground].
 * @param enabled When false, the row is not interactive (no ripple, no click). Defaults to true.
 * @param showDivider When true (default), a [HorizontalDivider] is drawn at the bottom of the
 * row.
 */
@Composable
fun SettingsRow(
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    annotatedTitle: AnnotatedString? = null,
    leadingIcon: Painter,
    trailingIcon: Painter? = painterResource(id = R.drawable.ic_arrow_right),
    titleColor: Color = MaterialTheme.colorScheme.onBackground,
    leadingIconTint: Color = MaterialTheme.colorScheme.onBackground,
    enabled: Boolean = true,
    showDivider: Boolean = true
) {
    // Column keeps the row and its bottom divider together as a single layout unit,
    // so both are measured and placed as one block inside the parent column.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Horizontal arrangement positioning icon, spacer, and text from left to right.
        // The row uses heightIn(min) so that the entire row (icon + text) is clickable
        // and keeps at least this height even when the title is only one line tall.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = RowMinHeight)
                .then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier)
                .padding(vertical = RowVerticalPadding), // Equal top and bottom padding for visual balance
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon rendered at fixed size (24dp) to keep it proportional to its surrounding text.
            Icon(
                painter = leadingIcon,
                contentDescription = null, // Icon is decorative; title provides meaning
                modifier = Modifier.size(IconSize),
                tint = leadingIconTint
            )
            // The Spacer creates a consistent gap between the icon and the row's content/title.
            Spacer(modifier = Modifier.width(Spacing.md))
            // Title text takes all remaining horizontal space after the icon and Spacer.
            // When [annotatedTitle] is provided it is rendered instead of [title].
            if (annotatedTitle != null) {
                // Weight 1f makes the title fill the space between the two icons, pushing the
                // trailing icon to the far edge. Long titles wrap inside that space and make the
                // row grow past the 56dp minimum. Both branches use the same modifier and style,
                // so switching between a plain and an annotated title never shifts the layout.
                Text(
                    text = annotatedTitle,
                    modifier = Modifier.weight(1f),
                    color = titleColor,
                    style = MaterialTheme.typography.sansBody
                )
            } else {
                // Used only when annotatedTitle is null. An empty title still produces a weighted
                // Text, so the trailing icon stays at the end.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = titleColor,
                    style = MaterialTheme.typography.sansBody
                )
            }
            // Trailing icon rendered separately from the leading icon and always tinted
            // with onBackground.
            if (trailingIcon != null) {
                // This tint is always onBackground, whatever leadingIconTint, titleColor or
                // enabled are set to. Clicks come from the Row, so the icon has no content
                // description of its own.
                Icon(
                    painter = trailingIcon,
                    contentDescription = null,
                    modifier = Modifier.size(IconSize),
                    tint = MaterialTheme.colorScheme.onBackground
                )
            }
        }
        // Horizontal rule drawn at the bottom of the row.
        if (showDivider) {
            // The divider sits outside the clickable Row, so it gets no ripple and is not part of
            // the touch area. Its thickness is added below the row, so the whole block can be
            // taller than 56dp.
            HorizontalDivider(
                color = MaterialTheme.colorScheme.outlineVariant
            )
        }
    }
}
