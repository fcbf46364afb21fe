/*
 * Renders a centred, full-width row with an optional follow pill and an optional play/pause
 * button, and tags the row and each child for tests through the spec. The pill appears only when
 * data is non-null, and the button only when onPlayClick is non-null. When both are missing,
 * nothing is emitted. The button's icon and its content description both switch on isPlaying, and
 * the click is wrapped by rememberHapticClick with Confirm feedback.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.molecules.PodcastFollowPill
import it.rcs.corriere.core.designsystem.molecules.PodcastFollowPillData
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.util.rememberHapticClick

/**
 * Passed as the play button's size; PlayIconSize of 24dp fills half of it.
 */
private val PlayButtonSize = 48.dp

private val PlayIconSize = 24.dp

/**
 * Riga d'azione centrata: [PodcastFollowPill] + play accanto.
 * Non emette nulla se mancano sia la pill sia l'azione di play.
 */
@Composable
internal fun AudioHeaderCenterActions(
    data: PodcastFollowPillData?,
    onFollowClick: () -> Unit,
    onPlayClick: (() -> Unit)?,
    isPlaying: Boolean,
    spec: AudioHeaderCenterActionsSpec,
) {
    // Returning before the Row avoids an empty full-width row that would still take layout space
    // and expose spec.rowTag to tests.
    if (data == null && onPlayClick == null) return

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(spec.rowTag),
        horizontalArrangement = Arrangement.spacedBy(Spacing.base, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (data != null) {
            // weight(1f, fill = false) measures the pill after the unweighted play button, so a
            // long pill shrinks to the remaining width instead of pushing the button out. Because
            // fill is false, a short pill is not stretched.
            Box(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .testTag(spec.followTag),
            ) {
                PodcastFollowPill(
                    data = data,
                    onClick = onFollowClick,
                )
            }
        }

        if (onPlayClick != null) {
            // With isPlaying true this shows Pause with the pause description, otherwise PlayArrow
            // with the play description.
            CorriereActionIconButton(
                onClick = rememberHapticClick(HapticFeedbackType.Confirm, onPlayClick),
                painter = rememberVectorPainter(
                    if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                ),
                contentDescription = stringResource(
                    if (isPlaying) R.string.ds_player_cd_pause else R.string.ds_player_cd_play,
                ),
                modifier = Modifier.testTag(spec.playTag),
                size = PlayButtonSize,
                iconSize = PlayIconSize,
                containerColor = MaterialTheme.extendedColors.colorAccent,
                contentColor = MaterialTheme.extendedColors.colorTextInverse,
            )
        }
    }
}
