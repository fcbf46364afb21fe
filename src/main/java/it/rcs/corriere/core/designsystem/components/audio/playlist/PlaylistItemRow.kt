/*
 * Renders one audio playlist entry as a tappable row: cropped artwork on the left, then a body
 * with the title, an optional author signature and an action row whose play control depends on the
 * PlaybackState. PlaylistItemRow first resolves the trailing slot, which is either the caller's
 * trailingAction or a ⋯ button stacked in a Box with a caller-supplied or default menu, and hands
 * it to PlaylistActionRow. PlaylistActionRow puts that slot beside PlaybackInfo, which picks the
 * play pill, the progress group or the completed label. No menu state is held here: menuExpanded
 * comes from the caller, who must flip it in response to onMoreClick and onMenuDismiss. The
 * previews cover each playback state and the custom menu slot.
 */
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
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistContentType

/**
 * Row di un item nelle liste di audio content: artwork 112dp a sinistra, body a destra con
 * title (max 2 righe) / signature, action row in fondo (CTA play + label + `⋯` più azioni).
 *
 * **Action row state-aware** — la CTA + label riflettono lo stato di riproduzione:
 * - [PlaybackState.NotStarted]: pill bordata + durata totale (es. `10m 04s`).
 * - [PlaybackState.InProgress]: pulsante `▶` bordato + label rimanente + barra progresso 88dp.
 * - [PlaybackState.Completed]: label `Completato`.
 *
 * **Menu `⋯`**: opzionale via [moreMenu]. Se `null` (default), sotto al `⋯` viene mostrato
 * [PlaylistMoreMenu] con le azioni [onRemove] / [onShare]. Se presente, viene renderizzato
 * come `Box { icona + menu }` in modo che il cliente costruisca il proprio menu.
 *
 * Tap sull'intera row invoca [onClick]. Tap sulla CTA play invoca [onPlayClick].
 */
@Composable
public fun PlaylistItemRow(
    model: PlaylistItemRowUi,
    onClick: () -> Unit,
    onPlayClick: () -> Unit,
    onMoreClick: () -> Unit,
    modifier: Modifier = Modifier,
    menuExpanded: Boolean = false,
    onMenuDismiss: () -> Unit = {},
    onRemove: () -> Unit = {},
    onShare: () -> Unit = {},
    moreMenu: (@Composable (expanded: Boolean, onDismiss: () -> Unit) -> Unit)? = null,
    /**
     * Override completo dello slot azione in coda (al posto del `⋯`).
     * Quando valorizzato, [onMoreClick] / [moreMenu] / [menuExpanded] / [onRemove] / [onShare]
     * / [onMenuDismiss] sono ignorati: il caller governa direttamente l'affordance e il menu.
     */
    trailingAction: (@Composable () -> Unit)? = null,
) {
    // The Elvis operator makes a non-null trailingAction win outright, so onMoreClick, moreMenu,
    // menuExpanded, onRemove, onShare and onMenuDismiss are never read. For example, passing
    // PlaylistRemoveButton as trailingAction replaces the ⋯ and its menu with a ✕.
    val resolvedMoreAction: @Composable () -> Unit = trailingAction
        ?: {
            MoreButtonWithMenu(
                onMoreClick = onMoreClick,
                menu = {
                    if (moreMenu != null) {
                        // The custom menu gets the same expanded flag and dismiss callback that
                        // the default menu would get, so the caller's open/close state drives
                        // either one.
                        moreMenu(menuExpanded, onMenuDismiss)
                    } else {
                        // In the default menu, share availability comes from the model rather than
                        // from a parameter of this function.
                        PlaylistMoreMenu(
                            expanded = menuExpanded,
                            onDismissRequest = onMenuDismiss,
                            onRemove = onRemove,
                            onShare = onShare,
                            shareAvailable = model.shareAvailable,
                        )
                    }
                },
            )
        }
    // The whole row is clickable. Nested buttons such as play and ⋯ take their own taps first, so
    // tapping them does not also fire onClick.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .testTag("audio_playlist_item_row_root"),
        horizontalArrangement = Arrangement.spacedBy(Spacing.md),
        verticalAlignment = Alignment.Top,
    ) {
        // The title doubles as the artwork's content description, so the image is announced with
        // the same text as the row.
        CardArtwork(model.artworkUrl, model.title)
        // weight(1f) gives the body all the width left after the 112dp artwork and the Spacing.md
        // gap. This lets the title wrap and ellipsize instead of pushing the row wider.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(Spacing.base),
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(Spacing.xs),
                horizontalAlignment = Alignment.Start,
            ) {
                // The title is capped at TITLE_MAX_LINES (2). Longer titles end in an ellipsis,
                // which keeps the action row at a predictable height.
                Text(
                    text = model.title,
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onBackground,
                    maxLines = TITLE_MAX_LINES,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.testTag("audio_playlist_item_row_title"),
                )
                // The signature is skipped for null, empty and whitespace-only names, so no blank
                // signature slot takes up space under the title.
                if (!model.authorName.isNullOrBlank()) {
                    AuthorSignature(
                        authorName = model.authorName,
                        modifier = Modifier.testTag("audio_playlist_item_row_signature"),
                        style = CorriereTextTokens.titleMediumFixed.style(),
                    )
                }
            }
            // The action row sits Spacing.base below the title block inside the body column, not
            // under the artwork.
            PlaylistActionRow(
                playbackState = model.playbackState,
                onPlayClick = onPlayClick,
                moreButton = resolvedMoreAction,
            )
        }
    }
}

@Composable
private fun CardArtwork(imageUrl: String?, contentDescription: String) {
    // The top padding comes before size, so it lies outside the 112dp square and lowers the image
    // by Spacing.xs in the top-aligned row. clip runs after size, so the corners of the 112dp area
    // are rounded with radius Spacing.base. Crop fills the square without letterboxing.
    CorriereAsyncImage(
        imageUrl = imageUrl,
        contentDescription = contentDescription,
        modifier = Modifier
            .padding(top = Spacing.xs)
            .size(ARTWORK_SIZE_DP.dp)
            .clip(RoundedCornerShape(Spacing.base))
            .testTag("audio_playlist_item_row_artwork"),
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun PlaylistActionRow(
    playbackState: PlaybackState,
    onPlayClick: () -> Unit,
    moreButton: @Composable () -> Unit,
) {
    // onPlayClick is paired with HapticFeedbackType.Confirm here, once. The wrapped callback then
    // feeds whichever play control PlaybackInfo chooses.
    val hapticPlayClick = rememberHapticClick(HapticFeedbackType.Confirm, onPlayClick)
    // SpaceBetween pins the playback info to the start and the trailing action to the end, however
    // wide each one is.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PlaybackInfo(
            state = playbackState,
            onPlayClick = hapticPlayClick,
        )
        moreButton()
    }
}

@Composable
private fun PlaybackInfo(
    state: PlaybackState,
    onPlayClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The when covers every PlaybackState case. NotStarted and InProgress are matched with `is`
    // because they carry labels, while Completed is matched as a single value.
    when (state) {
        is PlaybackState.NotStarted -> CorrierePlayPillButton(
            durationLabel = state.durationLabel,
            onClick = onPlayClick,
            modifier = modifier,
            variant = PlayPillVariant.SurfaceBordered,
        )
        is PlaybackState.InProgress -> InProgressInfo(
            remainingLabel = state.remainingLabel,
            progressFraction = state.progressFraction,
            onPlayClick = onPlayClick,
            modifier = modifier,
        )
        // The Completed branch shows only a one-line label and does not use onPlayClick, so in
        // this state no play control exists apart from the row tap.
        PlaybackState.Completed -> Text(
            text = stringResource(R.string.ds_audio_playlist_completed),
            style = MaterialTheme.typography.emptyStateTagline,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
            modifier = modifier.testTag("audio_playlist_item_row_completed"),
        )
    }
}

@Composable
private fun InProgressInfo(
    remainingLabel: String,
    progressFraction: Float,
    onPlayClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This play button takes its size and icon size from PlayPillButtonDefaults'
        // SurfaceBordered values and uses the shared surface border. It is styled the same way the
        // NotStarted pill's variant is named.
        CorriereActionIconButton(
            onClick = onPlayClick,
            painter = rememberVectorPainter(Icons.Filled.PlayArrow),
            contentDescription = stringResource(
                R.string.ds_audio_playlist_play_content_description,
            ),
            modifier = Modifier.testTag("audio_playlist_item_row_play"),
            size = PlayPillButtonDefaults.SurfaceBorderedHeight,
            iconSize = PlayPillButtonDefaults.SurfaceBorderedGlyphIconSize,
            border = surfaceActionButtonBorder(),
        )
        // The remaining-time label is stacked above the progress bar, both aligned to the start
        // next to the play button.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = remainingLabel,
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onBackground,
                maxLines = 1,
                modifier = Modifier.testTag("audio_playlist_item_row_remaining"),
            )
            // This spacer puts a gap of Spacing.xs between the remaining-time label and the
            // progress bar.
            androidx.compose.foundation.layout.Spacer(
                modifier = Modifier.height(Spacing.xs),
            )
            // progressFraction is passed through unchanged at a fixed 88dp width. The InProgress
            // preview uses 0.5f with the label "4m 30s rimanenti". Any clamping of the value is
            // left to CorriereReadProgressBar.
            CorriereReadProgressBar(
                progress = progressFraction,
                modifier = Modifier.testTag("audio_playlist_item_row_progress"),
                width = PROGRESS_BAR_WIDTH_DP.dp,
                height = ReadProgressBarDefaults.Height,
            )
        }
    }
}

/**
 * The menu is composed after the button inside the same TopStart Box. A DropdownMenu anchors to
 * its parent layout, so it opens from the ⋯ button's bounds instead of from the whole row.
 */
@Composable
private fun MoreButtonWithMenu(
    onMoreClick: () -> Unit,
    menu: @Composable () -> Unit,
) {
    Box(contentAlignment = Alignment.TopStart) {
        MoreButton(onMoreClick)
        menu()
    }
}

/**
 * Pulsante remove `✕` con il bordo standard delle action button di superficie.
 * [contentDescription] va fornito dal caller (es. title della card con prefisso di azione).
 */
@Composable
public fun PlaylistRemoveButton(
    onClick: () -> Unit,
    contentDescription: String,
    modifier: Modifier = Modifier,
) {
    // PlaylistItemRow does not use this button itself. It fits the trailingAction slot, which
    // swaps the ⋯ for a ✕. Its test tag follows the same audio_playlist_item_row prefix as the
    // row's other parts.
    CorriereActionIconButton(
        onClick = onClick,
        painter = rememberVectorPainter(Icons.Filled.Close),
        contentDescription = contentDescription,
        modifier = modifier.testTag("audio_playlist_item_row_remove"),
        border = surfaceActionButtonBorder(),
    )
}

@Composable
private fun MoreButton(onClick: () -> Unit) {
    // The button only reports the tap through onClick. The menu opens only when the caller reacts
    // by passing menuExpanded = true.
    CorriereActionIconButton(
        onClick = onClick,
        painter = rememberVectorPainter(androidx.compose.material.icons.Icons.Filled.MoreHoriz),
        contentDescription = stringResource(R.string.ds_audio_playlist_more_content_description),
        modifier = Modifier.testTag("audio_playlist_item_row_more"),
        border = surfaceActionButtonBorder(),
    )
}

/**
 * Two NotStarted rows are shown with different duration labels. The second has an empty
 * artworkUrl, so the image request gets no address.
 */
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
                    contentType = PlaylistContentType.PODCAST,
                    playbackState = PlaybackState.NotStarted(durationLabel = "10m 04s"),
                ),
                onClick = {},
                onPlayClick = {},
                onMoreClick = {},
            )
            PlaylistItemRow(
                model = PlaylistItemRowUi(
                    id = "preview-2",
                    artworkUrl = "",
                    title = "Podcast Più bello, come allenarsi meglio",
                    authorName = "Giulia Verdi",
                    contentType = PlaylistContentType.PODCAST,
                    playbackState = PlaybackState.NotStarted(durationLabel = "32m 50s"),
                ),
                onClick = {},
                onPlayClick = {},
                onMoreClick = {},
            )
        }
    }
}

/**
 * The InProgress preview shows the play button, the remaining label and a bar filled at 0.5f.
 */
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
                contentType = PlaylistContentType.PODCAST,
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
 * This preview fills the moreMenu slot with a one-item DropdownMenu. onMoreClick is a no-op and
 * menuExpanded stays at its default of false, so the menu is composed but never opens here.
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
                contentType = PlaylistContentType.PODCAST,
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

/**
 * This preview renders the Completed state under the dark theme, which shows the onSurfaceVariant
 * label colour on a dark background.
 */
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
                contentType = PlaylistContentType.PODCAST,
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
 * The artwork side length, in dp, is used for both width and height of the square.
 */
private const val ARTWORK_SIZE_DP: Int = 112
/**
 * This fixed width, in dp, applies only to the InProgress progress bar, whatever the label width.
 */
private const val PROGRESS_BAR_WIDTH_DP: Int = 88
/**
 * This is the number of title lines shown before the ellipsis.
 */
private const val TITLE_MAX_LINES: Int = 2

/**
 * The preview padding is Spacing.md stored as a raw Float through .value. The previews turn it
 * back into Dp with .dp, so it stays equal to Spacing.md.
 */
private val PreviewPadding: Float = Spacing.md.value
