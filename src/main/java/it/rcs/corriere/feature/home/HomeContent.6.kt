package it.rcs.corriere.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.bodyMediumReading

/**
 * Placeholder for a section: shows its name above a fixed under-development note.
 */
@Composable
private fun SectionStubPlaceholder(
    sectionName: String,
    modifier: Modifier = Modifier,
) {
    // Only the Box takes the caller's modifier, so the Column keeps its content size and sits
    // centred in whatever space the caller gives.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = sectionName,
                style = MaterialTheme.typography.headlineSmall,
                color = MaterialTheme.colorScheme.onSurface,
            )
            // The note sits Spacing.sm below the name, in the dimmer onSurfaceVariant colour.
            Text(
                text = stringResource(R.string.tab_stub_under_development),
                modifier = Modifier.padding(top = Spacing.sm),
                style = MaterialTheme.typography.bodyMediumReading,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
