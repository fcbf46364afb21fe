package it.rcs.corriere.feature.home.customizetabs.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Section header for the customize tabs screen.
 *
 * Renders a section title label with an optional subtitle
 * using the design system typography.
 *
 * @param title    Section title string.
 * @param subtitle Optional secondary text rendered beneath the title.
 * @param modifier Standard Compose [Modifier].
 */
@Composable
fun CustomizeSectionHeader(
    title: String,
    subtitle: String?,
    modifier: Modifier = Modifier
) {
    // spacedBy inserts Spacing.xs only between children, so a lone title gets no extra gap above
    // or below.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Spacing.xs),
        horizontalAlignment = Alignment.Start
    ) {
        // The title takes onSurfaceVariant while the subtitle takes onSurface, so the colours are
        // not interchangeable.
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        // With a null subtitle, only the title is emitted and the column adds no trailing spacing.
        if (subtitle != null) {
            Text(
                text = subtitle,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}
