/*
 * Shows a full-screen, centered placeholder for an audio feed with no episodes: an accent-tinted
 * headphones icon, a gap, then a centered label. The caller's modifier comes first and is then
 * tagged with AudioFeedTestTags.EmptyState so UI tests can find the root.
 */
package it.rcs.corriere.feature.audio.feed.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.titleMediumReading

/**
 * Edge length of the icon as a plain number, turned into 48.dp where the icon is sized.
 */
private const val EMPTY_STATE_ICON_SIZE_DP = 48

@Composable
internal fun AudioFeedEmptyState(modifier: Modifier = Modifier) {
    // Padding comes after fillMaxSize, so the Spacing.xl inset sits inside the full-size area and
    // the centered content stays inside it.
    Column(
        modifier = modifier
            .testTag(AudioFeedTestTags.EmptyState)
            .fillMaxSize()
            .padding(all = Spacing.xl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Plain tinted icon, drawn without a circular surface behind it.
        Icon(
            painter = painterResource(id = R.drawable.ic_headphones),
            contentDescription = null,
            modifier = Modifier.size(EMPTY_STATE_ICON_SIZE_DP.dp),
            tint = MaterialTheme.extendedColors.colorAccent
        )
        // Spacing.base gap between icon and label.
        Spacer(modifier = Modifier.height(Spacing.base))
        // The label carries the meaning, since the icon has no content description. Its string
        // comes from the feature module's R, while the imported design-system R supplies only the
        // icon.
        Text(
            text = stringResource(it.rcs.corriere.feature.audio.R.string.audio_feed_empty_state_label),
            style = MaterialTheme.typography.titleMediumReading,
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center
        )
    }
}
