/*
 * Renders the expanded audio player in Compose from an AudioPlayerUiModel snapshot and an
 * ExpandedPlayerActions callback bundle. Besides scroll positions, the only state it keeps itself
 * is whether the overflow menu is open. CorriereExpandedPlayer picks one of two scroll
 * arrangements, and both place the same HeaderBar and PlayerBody. PlayerBody stacks the artwork,
 * title and author, an optional error line, the seekbar with time labels, the transport row and
 * the speed/options row. Playback, seek and menu choices never change the model here: each is
 * forwarded to a callback, and the screen changes only when the caller recomposes with a new
 * model.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.audio.AudioItemOptionsMenuDefaults
import it.rcs.corriere.core.designsystem.components.audio.optionRowHeight
import it.rcs.corriere.core.designsystem.components.popup.CorriereCalloutPopup
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.audioPlayerExpandedTitle
import it.rcs.corriere.core.designsystem.theme.bodyMediumReading
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.labelMediumFixed
import it.rcs.corriere.core.designsystem.theme.textscale.style
import it.rcs.corriere.core.designsystem.theme.textscale.lineHeightDp
import it.rcs.corriere.core.designsystem.util.rememberHapticClick

/*
 * Player audio esteso (expanded) di Corriere.
 *
 * Sotto artwork/titolo/autore c'è la seekbar; sotto di essa un margine verticale e la riga di
 * controlli (prev / seek indietro / play-pause / seek avanti / next); sotto un margine verticale la
 * riga inferiore (velocità a sinistra, opzioni a destra).
 */

// --- Costanti interne -----------------------------------------------------------------------

private val DragHandleWidth = 48.dp
/**
 * Also reused as the corner radius in HeaderBar, so the 48 by 5 dp handle is drawn as a fully
 * rounded pill.
 */
private val DragHandleHeight = 5.dp

/**
 * The blurred glow layer and the sharp foreground in Artwork both use this size, so the glow sits
 * exactly behind the tile before blurring spreads it.
 */
private val ArtworkSize = 200.dp
/**
 * Blur radius for the glow layer. With BlurredEdgeTreatment.Unbounded the blurred pixels may spill
 * beyond the 200 dp box instead of being cut at its edge.
 */
private val ArtworkGlowBlur = 30.dp
/** Margine verticale tra artwork e titolo. */
private val ArtworkToTitleMargin = 48.dp
// Margine tra autore e seekbar
private val AuthorToSeekbarMargin = 40.dp

/**
 * Paired in CircularControlSize.Default as a 40 dp circle with a 20 dp glyph, leaving 10 dp of
 * background on each side. SpeedControl reuses the same 40 dp so it matches the icon circles.
 */
private val SideControlSize = 40.dp
private val SideControlGlyphSize = 20.dp
/**
 * Paired in CircularControlSize.Close as a 32 dp circle with an 18 dp glyph, leaving 7 dp of
 * margin on each side.
 */
private val CloseControlSize = 32.dp
private val CloseGlyphSize = 18.dp

/**
 * The play/pause circle is 68 dp with a 32 dp glyph, clearly larger than the 40 dp side controls
 * that share its row.
 */
private val CenterControlSize = 68.dp
private val CenterGlyphSize = 32.dp
/** Spinner mostrato al posto del glifo durante il buffering. */
private val CenterSpinnerSize = 28.dp
/**
 * Together with the 28 dp size, this stroke keeps the buffering spinner slightly smaller than the
 * 32 dp glyph it replaces.
 */
private val CenterSpinnerStroke = 3.dp

/**
 * Titles longer than three lines are cut with an ellipsis in TitleAndAuthor.
 */
private const val TITLE_MAX_LINES = 3
/**
 * Keeps the glow layer faint, so it reads as a halo behind the sharp artwork rather than a second
 * image.
 */
private const val ARTWORK_GLOW_ALPHA = 0.4f

/** Opacità per le icone dei controlli disabilitati. */
private const val DISABLED_ALPHA = 0.38f

// --- Helper d'icona per le voci del menu a tendina-------------------------------------

private fun saveIconRes(isSaved: Boolean): Int =
    if (isSaved) R.drawable.ic_bookmark_added else R.drawable.icon_bookmark_add

/**
 * Paired with saveIconRes, so icon and label flip together: a saved item offers the remove label
 * with the added icon, otherwise the save label with the add icon.
 */
@StringRes
private fun playerSaveLabelRes(isSaved: Boolean): Int =
    if (isSaved) R.string.ds_player_menu_remove else R.string.ds_player_menu_save

// --- Etichette fisse ------------------------------------------------------------------------

private const val SPEED_CONTENT_DESC = "speed"

// --- Preview ---------------------------------------------------------------------------------

private val PreviewModel = AudioPlayerUiModel(
    title = "Ep. 2 - La rivoluzione fotografica e la liberazione della creatività",
    author = "Nome Cognome",
    artworkUrl = null,
    isPlaying = true,
    isBuffering = false,
    progressFraction = 0.45f,
    elapsedLabel = "5:54",
    remainingLabel = "-20:22",
    speedLabel = "1x",
    isNextEnabled = true,
    isPreviousEnabled = true,
    hasError = false,
    canSave = true,
    canShare = true,
    canOpenAuthor = true,
    isSaved = false,
)

/**
 * No-op callbacks used only by the previews, so tapping controls in a preview does nothing and the
 * model never changes.
 */
private val PreviewActions = ExpandedPlayerActions(
    onPlayPause = {},
    onToggleSave = {},
    onShare = {},
    onCloseAudio = {},
    onAuthorClick = {},
    onSpeedClick = {},
    onSkipPrevious = {},
    onSeekBackward = {},
    onSkipNext = {},
    onSeekForward = {},
    onSeekTo = {},
    onCollapse = {},
)

/**
 * Contenuto entro-modal del player esteso Corriere.
 *
 * @param pinnedHeader Quando `true`, l'header (handle di trascinamento + controllo Chiudi) resta fisso
 *   e scorre solo il body, dentro uno scroller verticale interno. Quando `false` (predefinito), tutto
 *   il contenuto, header compreso, scorre insieme dentro un singolo scroller esterno.
 */
@Composable
fun CorriereExpandedPlayer(
    model: AudioPlayerUiModel,
    actions: ExpandedPlayerActions,
    modifier: Modifier = Modifier,
    pinnedHeader: Boolean = false,
) {
    // Pinned mode delegates to a separate layout and returns early, so the single outer scroller
    // below is never built in that case.
    if (pinnedHeader) {
        PinnedHeaderPlayerLayout(model = model, actions = actions, modifier = modifier)
        return
    }

    // Modifier order matters: verticalScroll comes before padding, so the padding is part of the
    // scrolled content and the header scrolls away together with the body.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = Spacing.md, vertical = Spacing.base)
            .testTag("corriere-expanded-player-root"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Header and body are direct children of the same scrolling Column. PlayerBody is a
        // ColumnScope extension, so it emits its children straight into this column.
        HeaderBar(onCollapse = actions.onCollapse)
        PlayerBody(model = model, actions = actions)
    }
}

/**
 * The header sits outside any scroller and the body has its own scroller below it. The outer
 * column has no padding, so the header and the body each apply Spacing.md horizontally to line up.
 */
@Composable
private fun PinnedHeaderPlayerLayout(
    model: AudioPlayerUiModel,
    actions: ExpandedPlayerActions,
    modifier: Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("corriere-expanded-player-root"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This Box supplies the padding that the non-pinned layout gets from its root column, so
        // the header sits at the same position in both modes.
        Box(
            modifier = Modifier.padding(start = Spacing.md, top = Spacing.base, end = Spacing.md),
            contentAlignment = Alignment.TopStart,
        ) {
            HeaderBar(onCollapse = actions.onCollapse)
        }

        // weight(1f, fill = false) caps the body at the height left under the header without
        // forcing it to fill that height. The bounded height is what lets verticalScroll scroll
        // instead of growing past the available space. Short content keeps its natural height.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .fillMaxWidth()
                .testTag("corriere-expanded-player-scroll-body")
                .verticalScroll(rememberScrollState())
                .padding(start = Spacing.md, end = Spacing.md, bottom = Spacing.base),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            PlayerBody(model = model, actions = actions)
        }
    }
}

/**
 * Fixed vertical rhythm: Spacing.md below the header, then the artwork block, a 40 dp gap, and the
 * playback block.
 */
@Composable
private fun ColumnScope.PlayerBody(
    model: AudioPlayerUiModel,
    actions: ExpandedPlayerActions,
) {
    Spacer(Modifier.height(Spacing.md))
    ArtworkAndTitleBlock(model, actions)
    Spacer(Modifier.height(AuthorToSeekbarMargin))
    PlaybackBlock(model, actions)
}

@Composable
private fun ColumnScope.ArtworkAndTitleBlock(
    model: AudioPlayerUiModel,
    actions: ExpandedPlayerActions,
) {
    Artwork(artworkUrl = model.artworkUrl)
    Spacer(Modifier.height(ArtworkToTitleMargin))
    TitleAndAuthor(model = model, onAuthorClick = actions.onAuthorClick)
    // The error banner and its Spacing.md gap are added only when hasError is true, so without an
    // error the title block is followed directly by the 40 dp seekbar margin.
    if (model.hasError) {
        Spacer(Modifier.height(Spacing.md))
        ErrorBanner()
    }
}

@Composable
private fun ColumnScope.PlaybackBlock(
    model: AudioPlayerUiModel,
    actions: ExpandedPlayerActions,
) {
    // Only onSeekTo is passed down, so the seekbar can reach no other action. Equal Spacing.md
    // gaps separate the seekbar, the transport row and the bottom row.
    SeekbarBlock(model = model, onSeekTo = actions.onSeekTo)
    Spacer(Modifier.height(Spacing.md))
    TransportControls(model = model, actions = actions)
    Spacer(Modifier.height(Spacing.md))
    BottomActions(model = model, actions = actions)
}

// --- Header: maniglia drag-handle centrata + controllo Chiudi a destra ------

@Composable
private fun HeaderBar(onCollapse: () -> Unit) {
    // A full-width Box lets the drag handle and the Close control share one layer. The handle
    // aligns to TopCenter and Close to TopEnd, so the handle stays centred regardless of the Close
    // control's width.
    Box(modifier = Modifier.fillMaxWidth()) {
        // Indicatore drag-handle centrato nella larghezza del contenuto.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = Spacing.base)
                .size(width = DragHandleWidth, height = DragHandleHeight)
                .clip(RoundedCornerShape(DragHandleHeight))
                .background(MaterialTheme.extendedColors.colorFiletti)
                .testTag("corriere-expanded-player-drag-handle"),
        )
        // Uses the smaller CircularControlSize.Close and fires onCollapse. Closing the audio is a
        // separate onCloseAudio action, reached only from the overflow menu.
        CircularControl(
            icon = Icons.Filled.Close,
            contentDescription = stringResource(R.string.ds_player_cd_collapse),
            onClick = onCollapse,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .testTag("corriere-expanded-player-collapse"),
            size = CircularControlSize.Close,
        )
    }
}

// --- Artwork con glow sfocato ---------------------------------------------------------------

@Composable
private fun Artwork(artworkUrl: String?) {
    // The glow is drawn first and the sharp image second, so the foreground covers it and only the
    // blurred spill shows around the edges. The glow has no contentDescription, so only the
    // foreground is announced. Modifier.blur has no effect before Android 12, where the faint copy
    // stays hidden under the tile.
    Box(contentAlignment = Alignment.Center) {
        // Strato di glow: la stessa immagine, sfocata e semitrasparente, dietro il tile.
        CorriereAsyncImage(
            imageUrl = artworkUrl,
            contentDescription = null,
            modifier = Modifier
                .size(ArtworkSize)
                .blur(ArtworkGlowBlur, BlurredEdgeTreatment.Unbounded)
                .alpha(ARTWORK_GLOW_ALPHA)
                .clip(RoundedCornerShape(Spacing.base)),
            aspectRatio = 1f,
        )
        // Primo piano nitido sopra il glow.
        CorriereAsyncImage(
            imageUrl = artworkUrl,
            contentDescription = stringResource(R.string.ds_player_cd_artwork),
            modifier = Modifier
                .size(ArtworkSize)
                .clip(RoundedCornerShape(Spacing.base)),
            aspectRatio = 1f,
        )
    }
}

// --- Titolo (con righe massime + elisione) + signature autore cliccabile -----

@Composable
private fun TitleAndAuthor(
    model: AudioPlayerUiModel,
    onAuthorClick: () -> Unit,
) {
    // The column fills the width so the centred title wraps against the full content width. Title
    // and author are spaced by Spacing.sm.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
    ) {
        Text(
            text = model.title,
            modifier = Modifier.testTag("corriere-expanded-player-title"),
            color = MaterialTheme.extendedColors.colorCompactCardTitle,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = TITLE_MAX_LINES,
            style = MaterialTheme.typography.audioPlayerExpandedTitle,
        )
        // Copied into a local val so the isNullOrBlank contract can smart-cast it to a non-null
        // String for AuthorSignature.
        val author = model.author
        // Null, empty or whitespace-only authors hide the signature entirely. For example, an
        // author of two spaces shows the title alone.
        if (!author.isNullOrBlank()) {
            // Taps on the author are handled only when canOpenAuthor is true. Otherwise a plain
            // Modifier is used, so the signature looks the same but ignores taps.
            val authorModifier = if (model.canOpenAuthor) {
                Modifier.clickable(onClick = onAuthorClick)
            } else {
                Modifier
            }
            AuthorSignature(
                authorName = author,
                authorColor = MaterialTheme.extendedColors.colorAccent,
                prefixColor = MaterialTheme.extendedColors.colorCompactCardTitle,
                modifier = authorModifier.testTag("corriere-expanded-player-author"),
            )
        }
    }
}

// --- Banner d'errore opzionale ----------------------------------------------------------------

@Composable
private fun ErrorBanner() {
    // The message is a fixed string resource: the model only says whether an error exists, not
    // which one.
    Text(
        text = stringResource(R.string.ds_player_error),
        modifier = Modifier
            .fillMaxWidth()
            .testTag("corriere-expanded-player-error"),
        color = MaterialTheme.colorScheme.error,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMediumReading,
    )
}

// --- Barra di ricerca -------------------------------------------------------------------------

private val SeekThumbSize = 20.dp
/**
 * Also serves as the corner radius of the background track and of its accent fill, so each ends in
 * a rounded cap.
 */
private val SeekTrackHeight = 4.dp

@Composable
private fun SeekbarBlock(
    model: AudioPlayerUiModel,
    onSeekTo: (Float) -> Unit,
) {
    // Read here, outside the semantics block, because stringResource is composable and cannot be
    // called inside that lambda.
    val label = stringResource(R.string.ds_player_cd_seekbar)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
        horizontalAlignment = Alignment.Start,
    ) {
        // The Slider keeps its default 0..1 range, so progressFraction and the values passed to
        // onSeekTo are fractions of the track: 0.45 places the thumb just short of the middle.
        // onValueChange fires repeatedly while dragging, so onSeekTo receives every intermediate
        // position. requiredHeight pins the slider to the 20 dp thumb height.
        Slider(
            value = model.progressFraction,
            onValueChange = onSeekTo,
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(SeekThumbSize)
                .semantics { contentDescription = label }
                .testTag("corriere-expanded-player-seekbar"),
            thumb = { _ ->
                Box(
                    modifier = Modifier
                        .size(SeekThumbSize)
                        .background(MaterialTheme.extendedColors.colorAccent, CircleShape),
                )
            },
            // Binario per tutta la larghezza, nessun segno di spunta.
            track = { _ ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(SeekTrackHeight)
                        .clip(RoundedCornerShape(SeekTrackHeight))
                        .background(MaterialTheme.extendedColors.colorPlayerControlBackground),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The accent fill reads model.progressFraction instead of the slider state it
                    // is given. coerceIn keeps the width fraction within 0..1, so a model value of
                    // 1.3 draws a full track and -0.2 draws none.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(model.progressFraction.coerceIn(0f, 1f))
                            .height(SeekTrackHeight)
                            .clip(RoundedCornerShape(SeekTrackHeight))
                            .background(MaterialTheme.extendedColors.colorAccent),
                    )
                }
            },
        )
        // SpaceBetween pushes elapsed to the left edge and remaining to the right. Both are shown
        // exactly as the model formats them, such as "5:54" and "-20:22".
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Dimensione fissa, colore testo primario.
            Text(
                text = model.elapsedLabel,
                modifier = Modifier.testTag("corriere-expanded-player-elapsed"),
                color = MaterialTheme.extendedColors.colorTextPrimary,
                style = CorriereTextTokens.labelMediumFixed.style(),
            )
            Text(
                text = model.remainingLabel,
                modifier = Modifier.testTag("corriere-expanded-player-remaining"),
                color = MaterialTheme.extendedColors.colorTextPrimary,
                style = CorriereTextTokens.labelMediumFixed.style(),
            )
        }
    }
}

// --- Controlli di trasmissione: prev / seek indietro / play-pause / seek forward / succ ----------

@Composable
private fun TransportControls(
    model: AudioPlayerUiModel,
    actions: ExpandedPlayerActions,
) {
    // Five children are spread with SpaceBetween, so the gaps grow with the available width while
    // play/pause stays in the middle slot.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Skip previous and skip next are wrapped by rememberHapticClick with SegmentTick and
        // follow the model's enable flags. When disabled, CircularControl fades the glyph and the
        // Surface ignores taps.
        CircularControl(
            icon = Icons.Filled.SkipPrevious,
            contentDescription = stringResource(R.string.ds_player_cd_skip_previous),
            onClick = rememberHapticClick(HapticFeedbackType.SegmentTick, actions.onSkipPrevious),
            modifier = Modifier.testTag("corriere-expanded-player-skip-previous"),
            enabled = model.isPreviousEnabled,
        )
        // The ten-second seek buttons have no enable flag and no haptic wrapper, so they are
        // always tappable, even when an error is shown.
        CircularControl(
            icon = Icons.Filled.Replay10,
            contentDescription = stringResource(R.string.ds_player_cd_seek_backward),
            onClick = actions.onSeekBackward,
            modifier = Modifier.testTag("corriere-expanded-player-seek-backward"),
        )
        // The feedback type comes from the current state: while playing a tap will pause, so
        // ToggleOff is used, otherwise ToggleOn. The button stays tappable during buffering.
        CenterPlayPause(
            isPlaying = model.isPlaying,
            isBuffering = model.isBuffering,
            // Feedback aptico diverso a seconda che si metta in pausa o si avvii la riproduzione.
            onClick = rememberHapticClick(
                if (model.isPlaying) HapticFeedbackType.ToggleOff else HapticFeedbackType.ToggleOn,
                actions.onPlayPause,
            ),
        )
        CircularControl(
            icon = Icons.Filled.Forward10,
            contentDescription = stringResource(R.string.ds_player_cd_seek_forward),
            onClick = actions.onSeekForward,
            modifier = Modifier.testTag("corriere-expanded-player-seek-forward"),
        )
        CircularControl(
            icon = Icons.Filled.SkipNext,
            contentDescription = stringResource(R.string.ds_player_cd_skip_next),
            onClick = rememberHapticClick(HapticFeedbackType.SegmentTick, actions.onSkipNext),
            modifier = Modifier.testTag("corriere-expanded-player-skip-next"),
            enabled = model.isNextEnabled,
        )
    }
}

// --- Riga inferiore: velocità (sinistra) + altre opzioni (destra) -----------------------------

@Composable
private fun BottomActions(
    model: AudioPlayerUiModel,
    actions: ExpandedPlayerActions,
) {
    // Speed sits on the left and the overflow trigger on the right, pushed apart by SpaceBetween.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SpeedControl(speedLabel = model.speedLabel, onClick = actions.onSpeedClick)
        OverflowMenu(model = model, actions = actions)
    }
}

@Composable
private fun SpeedControl(
    speedLabel: String,
    onClick: () -> Unit,
) {
    // Built directly on Surface rather than CircularControl because it shows a text label instead
    // of an icon. Its accessibility description is the fixed SPEED_CONTENT_DESC constant, not a
    // string resource.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .size(SideControlSize)
            .semantics { contentDescription = SPEED_CONTENT_DESC }
            .testTag("corriere-expanded-player-speed"),
        shape = CircleShape,
        color = MaterialTheme.extendedColors.colorPlayerControlBackground,
        // Colore accento per il testo della velocità.
        contentColor = MaterialTheme.extendedColors.colorAccent,
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The explicit color on the Text takes precedence over both the style and the
            // Surface's contentColor.
            Text(
                text = speedLabel,
                color = MaterialTheme.extendedColors.colorAccent,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

@Composable
private fun OverflowMenu(
    model: AudioPlayerUiModel,
    actions: ExpandedPlayerActions,
) {
    // Remembered per OverflowMenu instance, so it survives recomposition but resets to closed if
    // the menu leaves the composition.
    var menuOpen by remember { mutableStateOf(false) }
    Box(contentAlignment = Alignment.TopStart) {
        // Tapping More only opens the menu. Any dismiss request from the popup sets the flag back
        // to false.
        CircularControl(
            icon = Icons.Filled.MoreHoriz,
            contentDescription = stringResource(R.string.ds_player_cd_more),
            onClick = { menuOpen = true },
            modifier = Modifier.testTag("corriere-expanded-player-more"),
        )
        // Le voci sono righe DropdownMenuItem dentro la CorriereCalloutPopup.
        CorriereCalloutPopup(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
            // Each item receives onDismiss so it can close the popup itself before running its
            // action.
            OverflowMenuItems(
                model = model,
                actions = actions,
                onDismiss = { menuOpen = false },
            )
        }
    }
}

@Composable
private fun ColumnScope.OverflowMenuItems(
    model: AudioPlayerUiModel,
    actions: ExpandedPlayerActions,
    onDismiss: () -> Unit,
) {
    // Save and Share rows appear only when the model allows them. The divider and the Close audio
    // row are always present, so with both flags false the menu shows just the divider and Close
    // audio.
    if (model.canSave) {
        // With isSaved true this row shows the added icon with the remove label. The menu closes
        // before onToggleSave runs.
        MenuRow(
            leadingIcon = { MenuIcon(painterResource(saveIconRes(model.isSaved))) },
            label = stringResource(playerSaveLabelRes(model.isSaved)),
            onClick = { onDismiss(); actions.onToggleSave() },
            testTag = "corriere-expanded-player-menu-save",
        )
    }
    if (model.canShare) {
        MenuRow(
            leadingIcon = { MenuIcon(rememberVectorPainter(Icons.Filled.Share)) },
            label = stringResource(R.string.ds_player_menu_share),
            onClick = { onDismiss(); actions.onShare() },
            testTag = "corriere-expanded-player-menu-share",
        )
    }
    // Separates the item actions from Close audio, using the on-dark separator colour with
    // Spacing.xs above and below.
    HorizontalDivider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Spacing.xs),
        thickness = Spacing.dividerThickness,
        color = MaterialTheme.extendedColors.colorFilettiOnDark,
    )
    // Close audio is unconditional and, like the other rows, closes the menu before calling its
    // action.
    MenuRow(
        leadingIcon = { MenuIcon(rememberVectorPainter(Icons.Filled.Close)) },
        label = stringResource(R.string.ds_player_menu_close_audio),
        onClick = { onDismiss(); actions.onCloseAudio() },
        testTag = "corriere-expanded-player-menu-close-audio",
    )
}

// Icona della voce di menu, dimensionata a AudioItemOptionsMenuDefaults.iconSize e tinta con colorAccent.
@Composable
private fun MenuIcon(painter: Painter) {
    // contentDescription is null because the row label beside the icon already names the action.
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.size(AudioItemOptionsMenuDefaults.IconSize),
        tint = MaterialTheme.extendedColors.colorAccent,
    )
}

/**
 * Voce del menu con testo accentato; l'altezza riga viene da [AudioItemOptionsMenuDefaults] tramite
 * [optionRowHeight][it.rcs.corriere.core.designsystem.components.audio.optionRowHeight], con padding
 * orizzontale [Spacing.none].
 */
@Composable
private fun MenuRow(
    leadingIcon: @Composable () -> Unit,
    label: String,
    onClick: () -> Unit,
    testTag: String,
) {
    // The style is read once so the same line height feeds both the Text and optionRowHeight,
    // keeping row height and text metrics in step.
    val labelTextStyle = MaterialTheme.typography.sansBody
    // Zero horizontal content padding keeps the icon and label flush with the popup's content
    // area. Row height comes from optionRowHeight with the menu's RowHeight and the label line
    // height.
    DropdownMenuItem(
        text = {
            Text(
                text = label,
                // Colore accento per le voci di menu.
                color = MaterialTheme.extendedColors.colorAccent,
                style = labelTextStyle,
            )
        },
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .optionRowHeight(AudioItemOptionsMenuDefaults.RowHeight, labelTextStyle.lineHeightDp())
            .testTag(testTag),
        leadingIcon = leadingIcon,
        contentPadding = PaddingValues(horizontal = Spacing.none),
    )
}

// --- Primitive d'icona-pulsante ----------------------------------------------------------

// Grandezza dei controlli. Ogni variante porta la grandezza del contenitore e la grandezza del glifo.
private class CircularControlSize(val container: Dp, val glyph: Dp) {
    /**
     * Two shared instances. CircularControl defaults to Default, and HeaderBar is the only caller
     * here that passes Close.
     */
    companion object {
        /** Controlli standard (prev / seek / next). */
        val Default = CircularControlSize(SideControlSize, SideControlGlyphSize)

        /** X di chiusura, più piccola. */
        val Close = CircularControlSize(CloseControlSize, CloseGlyphSize)
    }
}

@Composable
private fun CircularControl(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: CircularControlSize = CircularControlSize.Default,
) {
    // Surface handles the click, the circular shape and the enabled state. The container size from
    // CircularControlSize is applied after any caller modifier, such as align or testTag.
    Surface(
        onClick = onClick,
        modifier = modifier.size(size.container),
        enabled = enabled,
        shape = CircleShape,
        color = MaterialTheme.extendedColors.colorPlayerControlBackground,
    ) {
        Box(contentAlignment = Alignment.Center) {
            // Disabled controls keep the same onSurface colour at 0.38 alpha, so a disabled skip
            // button still shows its glyph, only faded.
            val tint =
                if (enabled) {
                    MaterialTheme.colorScheme.onSurface
                } else {
                    MaterialTheme.colorScheme.onSurface
                        .copy(alpha = DISABLED_ALPHA)
                }
            Icon(
                imageVector = icon,
                contentDescription = contentDescription,
                modifier = Modifier.size(size.glyph),
                tint = tint,
            )
        }
    }
}

// --- Play/pause centrale con spinner di buffering al posto del glyph -----------------------

@Composable
private fun CenterPlayPause(
    isPlaying: Boolean,
    isBuffering: Boolean,
    onClick: () -> Unit,
) {
    // The filled accent circle sets colorTextInverse as content colour. The Icon below has no
    // tint, so it takes that inverse colour from the Surface.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .size(CenterControlSize)
            .testTag("corriere-expanded-player-play-pause"),
        shape = CircleShape,
        // Cerchio accento pieno con glifo interno invertito sopra.
        color = MaterialTheme.extendedColors.colorAccent,
        contentColor = MaterialTheme.extendedColors.colorTextInverse,
    ) {
        Box(contentAlignment = Alignment.Center) {
            // Buffering takes priority over isPlaying: while isBuffering is true the spinner
            // replaces the glyph whatever the play state. The icon returns once buffering ends.
            if (isBuffering) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(CenterSpinnerSize)
                        .testTag("corriere-expanded-player-buffering"),
                    color = MaterialTheme.extendedColors.colorTextInverse,
                    strokeWidth = CenterSpinnerStroke,
                )
            } else {
                // Shows Pause while playing and PlayArrow otherwise, matching the action a tap
                // will trigger, with the matching description.
                Icon(
                    imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                    contentDescription =
                        if (isPlaying) {
                            stringResource(R.string.ds_player_cd_pause)
                        } else {
                            stringResource(R.string.ds_player_cd_play)
                        },
                    modifier = Modifier.size(CenterGlyphSize),
                )
            }
        }
    }
}

/**
 * The light and dark previews render the same PreviewModel, a playing episode at 45% progress,
 * under each theme.
 */
@Preview(name = "Player espanso Light", showBackground = true)
@Composable
private fun CorriereExpandedPlayerLightPreview() {
    CorriereTheme(darkTheme = false) { CorriereExpandedPlayer(model = PreviewModel, actions = PreviewActions) }
}

@Preview(name = "Player espanso Dark", showBackground = true)
@Composable
private fun CorriereExpandedPlayerDarkPreview() {
    CorriereTheme(darkTheme = true) { CorriereExpandedPlayer(model = PreviewModel, actions = PreviewActions) }
}

/**
 * Copies the preview model with isBuffering and hasError both true, so the spinner and the error
 * banner show together while isPlaying is still true.
 */
@Preview(name = "Player espanso In riproduzione + Buffering + Errore", showBackground = true)
@Composable
private fun CorriereExpandedPlayerBufferingErrorPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereExpandedPlayer(
            model = PreviewModel.copy(isBuffering = true, hasError = true),
            actions = PreviewActions,
        )
    }
}
