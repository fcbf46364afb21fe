package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Close icon of the floating player, tinted with `colorLight`.
 */
@Composable
private fun CloseButtonIcon() {
    // The string resource gives screen readers a label for the close control. Without it, the icon
    // would be announced with no name.
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = stringResource(R.string.ds_player_cd_close),
        tint = MaterialTheme.extendedColors.colorLight,
    )
}

// ---------------------------------------------------------------------------
// Previews
// ---------------------------------------------------------------------------

/**
 * IT: Preview — player flottante.
 * EN: Preview — floating player.
 */
@Preview
@Composable
private fun FloatingPreview() {
    // Empty callbacks, so taps do nothing in the preview.
    CorriereFloatingPlayer(
        model = PreviewModel,
        onPlayPause = {},
        onClose = {},
    )
}

/**
 * IT: Preview — player flottante con avanzamento al 70%.
 * EN: Preview — floating player with progress at 70%.
 */
@Preview
@Composable
private fun FloatingCompactPreview() {
    // Progress is a fraction, so 0.7f is the 70% state named above. Every other field comes from
    // PreviewModel.
    CorriereFloatingPlayer(
        model = PreviewModel.copy(
            progress = 0.7f,
        ),
        onPlayPause = {},
        onClose = {},
    )
}
