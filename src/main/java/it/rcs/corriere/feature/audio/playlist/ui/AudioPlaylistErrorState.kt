/*
 * Shows a full-screen, centred error page for the audio playlist: a title, a message and a retry
 * button. The two `when` blocks pick the title and message string resources from the HardError
 * case. Taps on the button go straight to the caller through onRetry, so this composable keeps no
 * state of its own.
 */
package it.rcs.corriere.feature.audio.playlist.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.bodyMediumReading
import it.rcs.corriere.core.designsystem.theme.errorStateTitle
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.feature.audio.R
import it.rcs.corriere.feature.audio.playlist.HardError

@Composable
internal fun AudioPlaylistErrorState(
    error: HardError,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // There is no else branch, so the compiler requires every HardError case to be mapped here and
    // in the message block below. A new case must be added to both blocks.
    val titleRes = when (error) {
        HardError.Network -> R.string.audio_feed_hard_error_network_title
        HardError.Generic -> R.string.audio_feed_hard_error_generic_title
    }
    val messageRes = when (error) {
        HardError.Network -> R.string.audio_feed_hard_error_network_message
        HardError.Generic -> R.string.audio_feed_hard_error_generic_message
    }
    // The caller's modifier is applied first, then page padding, full size and inner spacing. The
    // test tag "audio_playlist_error" lets UI tests find this page.
    Column(
        modifier = modifier
            .pageColumnPadding()
            .fillMaxSize()
            .padding(Spacing.xl)
            .testTag("audio_playlist_error"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(titleRes),
            style = MaterialTheme.typography.errorStateTitle,
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
        )
        // The top padding of Spacing.base keeps the message apart from the title. The
        // onSurfaceVariant colour sets the message below the title, which uses onBackground.
        Text(
            modifier = Modifier.padding(top = Spacing.base),
            text = stringResource(messageRes),
            style = MaterialTheme.typography.bodyMediumReading,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
        // The accent container and inverse text colours replace the default button colours. Each
        // tap calls onRetry directly, with no debouncing.
        CorriereButton(
            text = stringResource(R.string.audio_feed_hard_error_action_retry),
            onClick = onRetry,
            modifier = Modifier.padding(top = Spacing.xl),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.extendedColors.colorAccent,
                contentColor = MaterialTheme.extendedColors.colorTextInverse,
            ),
        )
    }
}
