package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.atoms.CorrierePlayPillButton
import it.rcs.corriere.core.designsystem.atoms.CorriereReadProgressBar
import it.rcs.corriere.core.designsystem.atoms.PlayPillButtonDefaults
import it.rcs.corriere.core.designsystem.atoms.PlayPillVariant
import it.rcs.corriere.core.designsystem.atoms.ReadProgressBarDefaults
import it.rcs.corriere.core.designsystem.atoms.surfaceActionButtonBorder
import it.rcs.corriere.core.designsystem.components.audio.playlist.model.PlaybackState
import it.rcs.corriere.core.designsystem.components.audio.playlist.model.PlaylistItemRowUi
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.emptyStateTagline
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.titleMediumFixed
import it.rcs.corriere.core.designsystem.theme.textscale.style
import it.rcs.corriere.core.designsystem.util.rememberHapticClick

@Preview(name = "PlaylistItemRow – NotStarted", showBackground = true)
@Composable
private fun PlaylistItemRowNotStartedPreview() {
    CorriereTheme(darkTheme = false) {
        androidx.compose.foundation.layout.Column(
            modifier = Modifier.padding(horizontal = PreviewPadding.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(Spacing.lg),
        ) {
            PlaylistItemRow(
                model = PlaylistItemRowUi(
                    id = "preview-1",
                    artworkUrl = "https://cdn.example/cover.jpg",
                    title = "Album Club Sport, Riddim Records",
                    authorName = "Mario Rossi",
                    playbackState = PlaybackState.NotStarted(durationLabel = "10m 04s"),
                ),
                onClick = {},
                onPlayClick = {},
                onMoreClick = {},
            )
            // The blank artworkUrl previews a row whose image URL is empty.
            PlaylistItemRow(
                model = PlaylistItemRowUi(
                    id = "preview-2",
                    artworkUrl = "",
                    title = "Podcast Più bello, come allenarsi meglio",
                    authorName = "Giulia Verdi",
                    playbackState = PlaybackState.NotStarted(durationLabel = "32m 50s"),
                ),
                onClick = {},
                onPlayClick = {},
                onMoreClick = {},
            )
        }
    }
}

@Preview(name = "PlaylistItemRow – InProgress", showBackground = true)
@Composable
private fun PlaylistItemRowInProgressPreview() {
    CorriereTheme(darkTheme = false) {
        PlaylistItemRow(
            model = PlaylistItemRowUi(
                id = "preview-3",
                artworkUrl = "https://cdn.example/cover.jpg",
                title = "Calare i serramenti",
                authorName = "Luca Neri",
                playbackState = PlaybackState.InProgress(
                    remainingLabel = "4m 30s rimanenti",
                    progressFraction = 0.5f,
                ),
            ),
            onClick = {},
            onPlayClick = {},
            onMoreClick = {},
            modifier = Modifier.padding(horizontal = PreviewPadding.dp),
        )
    }
}

/**
 * This preview passes moreMenu, so PlaylistMoreMenu is replaced while the `⋯` button stays.
 */
@Preview(name = "PlaylistItemRow – MoreMenuSlot", showBackground = true)
@Composable
private fun PlaylistItemRowMoreMenuSlotPreview() {
    CorriereTheme(darkTheme = false) {
        PlaylistItemRow(
            model = PlaylistItemRowUi(
                id = "preview-4",
                artworkUrl = "https://cdn.example/cover.jpg",
                title = "Case di montagna",
                authorName = "Anna Bianchi",
                playbackState = PlaybackState.NotStarted(durationLabel = "2m 30s"),
            ),
            onClick = {},
            onPlayClick = {},
            onMoreClick = {},
            modifier = Modifier.padding(horizontal = PreviewPadding.dp),
            moreMenu = { expanded, onDismiss ->
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = onDismiss,
                ) {
                    DropdownMenuItem(
                        text = { Text("PREVIEW_DUMMY_REMOVE_LABEL") },
                        onClick = onDismiss,
                    )
                }
            },
        )
    }
}

@Preview(name = "PlaylistItemRow – Completed", showBackground = true)
@Composable
private fun PlaylistItemRowCompletedPreview() {
    CorriereTheme(darkTheme = true) {
        PlaylistItemRow(
            model = PlaylistItemRowUi(
                id = "preview-5",
                artworkUrl = "https://cdn.example/cover.jpg",
                title = "Stagione evento Visionaria",
                authorName = "Paolo Gialli",
                playbackState = PlaybackState.Completed,
            ),
            onClick = {},
            onPlayClick = {},
            onMoreClick = {},
            modifier = Modifier.padding(horizontal = PreviewPadding.dp),
        )
    }
}

/**
 * This stores Spacing.md as a raw Float, and the previews turn it back with `.dp`. The resulting
 * padding equals Spacing.md.
 */
private val PreviewPadding: Float = Spacing.md.value
