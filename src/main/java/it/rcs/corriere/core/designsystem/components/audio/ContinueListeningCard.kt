/*
 * Renders a horizontal audio card with a square cropped artwork on the left and, beside it, a
 * column pinned to the artwork height so that a weighted spacer can push the footer to the bottom
 * edge. ContinueListeningCard reads all content from a ContinueListeningCardUi model and passes
 * the play, share and save callbacks down to CardFooter. CardFooter then hands share and save on
 * to MoreCircleButton. The menu's expanded flag inside MoreCircleButton is the only state held
 * locally; the saved and playing flags come from the caller on every recomposition.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.atoms.CorriereReadProgressBar
import it.rcs.corriere.core.designsystem.atoms.PlayPillButtonDefaults
import it.rcs.corriere.core.designsystem.atoms.ReadProgressBarDefaults
import it.rcs.corriere.core.designsystem.atoms.surfaceActionButtonBorder
import it.rcs.corriere.core.designsystem.components.audio.model.ContinueListeningCardUi
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.style
import it.rcs.corriere.core.designsystem.theme.textscale.titleMediumFixed

/**
 * Card "Continua ad ascoltare": riga orizzontale con artwork, titolo, firma
 * autore, progress bar e minuti restanti, footer con play + azioni contestuali.
 *
 * Tutti i callback sono forniti dall'esterno.
 *
 * @param model payload di presentation della card.
 * @param isSaved `true` quando l'item è salvato; pilota l'etichetta del
 *   toggle nel menu azioni.
 * @param onCardClick callback di tap sull'area cliccabile della card. Usato
 *   solo quando la card è interattiva.
 * @param onPlayClick callback di tap sul bottone play circolare.
 * @param onShareClick callback della voce "Condividi" nel menu azioni.
 * @param onToggleSaveClick callback della voce "Salva"/"Rimuovi" nel menu
 *   azioni.
 * @param modifier modifier esterno applicato alla root.
 * @param isPlaying quando `true` il bottone play va sostituito visivamente
 *   con un bottone di pausa; il content description si aggiorna di conseguenza.
 *   Default `false`.
 */
@Composable
fun ContinueListeningCard(
    model: ContinueListeningCardUi,
    isSaved: Boolean,
    onCardClick: () -> Unit,
    onPlayClick: () -> Unit,
    onShareClick: () -> Unit,
    onToggleSaveClick: () -> Unit,
    modifier: Modifier = Modifier,
    isPlaying: Boolean = false,
) {
    // The clickable modifier is added only when model.isClickable is true, so a non-interactive
    // card gets no click semantics and onCardClick is never invoked. fillMaxWidth is applied in
    // both branches so the width does not depend on interactivity, and clickable follows the
    // caller's modifier, so any padding the caller sets stays outside the click area.
    val rootModifier = if (model.isClickable) {
        modifier.fillMaxWidth().clickable(onClick = onCardClick)
    } else {
        modifier.fillMaxWidth()
    }

    // Top alignment keeps the first line of the title level with the top edge of the artwork.
    Row(
        modifier = rootModifier
            .testTag("audio_continue_listening_card_root"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        CardArtwork(
            imageUrl = model.artworkUrl,
            contentDescription = model.title,
        )

        Spacer(Modifier.width(Spacing.md))

        // Fixing the column height to ThumbSize (112 dp) makes the text block exactly as tall as
        // the artwork and gives the weight(1f) spacer below a bounded height to fill; without it
        // the footer would sit directly under the title.
        Column(
            modifier = Modifier.height(ThumbSize),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title is capped at TITLE_MAX_LINES (2) with an ellipsis so a long title cannot
            // push the footer past the fixed column height.
            Text(
                text = model.title,
                modifier = Modifier.testTag("audio_continue_listening_card_title"),
                color = MaterialTheme.colorScheme.onBackground,
                overflow = TextOverflow.Ellipsis,
                maxLines = TITLE_MAX_LINES,
                style = MaterialTheme.typography.bodyLarge,
            )
            // Copying to a local val lets the isNullOrBlank check smart-cast author to a non-null
            // String. A null, empty or whitespace-only name skips both the signature and its
            // leading spacer.
            val author = model.authorName
            if (!author.isNullOrBlank()) {
                Spacer(Modifier.height(Spacing.xs))
                AuthorSignature(
                    authorName = author,
                    modifier = Modifier.testTag("audio_continue_listening_card_signature"),
                    style = CorriereTextTokens.titleMediumFixed.style(),
                )
            }
            // Absorbs whatever height the title and optional signature leave free, so the footer
            // always ends at the bottom of the 112 dp column; a one-line title with no author
            // simply makes this spacer taller.
            Spacer(Modifier.weight(1f))
            CardFooter(
                model = model,
                isSaved = isSaved,
                isPlaying = isPlaying,
                onPlayClick = onPlayClick,
                onShareClick = onShareClick,
                onToggleSaveClick = onToggleSaveClick,
            )
        }
    }
}

/**
 * The image is sized to a 112 dp square before clipping, so the Spacing.base corner rounding
 * applies to the final bounds, and Crop fills the square without letterboxing; the card title is
 * reused as the content description.
 */
@Composable
private fun CardArtwork(
    imageUrl: String?,
    contentDescription: String?,
) {
    CorriereAsyncImage(
        imageUrl = imageUrl,
        contentDescription = contentDescription,
        modifier = Modifier
            .size(ThumbSize)
            .clip(RoundedCornerShape(ThumbCorner))
            .testTag("audio_continue_listening_card_artwork"),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Lays out the play/pause button, the remaining-time label stacked over the progress bar, and the
 * overflow button pushed to the trailing edge.
 */
@Composable
private fun CardFooter(
    model: ContinueListeningCardUi,
    isSaved: Boolean,
    isPlaying: Boolean,
    onPlayClick: () -> Unit,
    onShareClick: () -> Unit,
    onToggleSaveClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both the glyph and the spoken label are chosen from isPlaying, so they always switch
        // together, while onPlayClick stays the same callback in both states and the caller
        // decides whether the tap plays or pauses.
        val playPauseIcon = rememberVectorPainter(
            image = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow
        )
        val playPauseContentDescription = stringResource(
            if (isPlaying) {
                R.string.ds_audio_continue_listening_pause_content_description
            } else {
                R.string.ds_audio_continue_listening_play_content_description
            }
        )
        CorriereActionIconButton(
            onClick = onPlayClick,
            painter = playPauseIcon,
            contentDescription = playPauseContentDescription,
            modifier = Modifier.testTag("audio_continue_listening_card_play"),
            size = PlayButtonSize,
            iconSize = PlayIconSize,
            border = surfaceActionButtonBorder(),
        )
        Spacer(Modifier.width(Spacing.sm))
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = model.remainingMinutesLabel,
                modifier = Modifier.testTag("audio_continue_listening_card_remaining"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
            Spacer(Modifier.height(Spacing.xs))
            // progressFraction is passed through unchanged to a bar of fixed 88 dp width, with no
            // clamping here; the preview value 0.4f fills 40 percent of that width.
            CorriereReadProgressBar(
                progress = model.progressFraction,
                modifier = Modifier
                    .testTag("audio_continue_listening_card_progress"),
                width = ProgressBarWidth,
                height = ReadProgressBarDefaults.Height,
            )
        }
        // Pushes the overflow button to the end of the row whatever the width of the label and
        // progress bar.
        Spacer(Modifier.weight(1f))
        MoreCircleButton(
            isSaved = isSaved,
            onShareClick = onShareClick,
            onToggleSaveClick = onToggleSaveClick,
        )
    }
}

/**
 * Owns the open/closed state of the options menu for a single card, so each card instance has its
 * own flag.
 */
@Composable
private fun MoreCircleButton(
    isSaved: Boolean,
    onShareClick: () -> Unit,
    onToggleSaveClick: () -> Unit,
) {
    // rememberSaveable keeps the flag across configuration changes, so an open menu stays open
    // after, for example, a rotation.
    val isExpanded = rememberSaveable { mutableStateOf(false) }
    Box(contentAlignment = Alignment.TopStart) {
        val moreIcon = rememberVectorPainter(Icons.Filled.MoreHoriz)
        val moreContentDescription = stringResource(
            R.string.ds_audio_continue_listening_more_content_description
        )
        // A tap only sets the flag to true, and only onDismissRequest sets it back to false here,
        // so closing the menu after share or save depends on the menu raising that dismiss. The
        // button reuses PlayButtonSize so both circular buttons match, but no iconSize is given,
        // so the button's own default applies.
        CorriereActionIconButton(
            onClick = { isExpanded.value = true },
            painter = moreIcon,
            contentDescription = moreContentDescription,
            modifier = Modifier.testTag("audio_continue_listening_card_more"),
            size = PlayButtonSize,
            border = surfaceActionButtonBorder(),
        )
        AudioItemOptionsMenu(
            expanded = isExpanded.value,
            onDismissRequest = { isExpanded.value = false },
            onShareClick = onShareClick,
            onToggleSaveClick = onToggleSaveClick,
            isSaved = isSaved,
        )
    }
}

/**
 * ThumbSize sets both the artwork square and the text column height, so changing it resizes the
 * whole card.
 */
private const val TITLE_MAX_LINES = 2
private val ThumbSize: Dp = 112.dp
private val ThumbCorner: Dp = Spacing.base
private val PlayButtonSize: Dp = PlayPillButtonDefaults.SurfaceBorderedHeight
private val PlayIconSize: Dp = PlayPillButtonDefaults.SurfaceBorderedGlyphIconSize
private val ProgressBarWidth: Dp = 88.dp

/**
 * The light and dark previews render the same fixture and differ only in darkTheme; isPlaying
 * keeps its default of false, so only the play glyph is previewed.
 */
@Preview
@Composable
private fun ContinueListeningCardLightPreview() {
    CorriereTheme(darkTheme = false) {
        ContinueListeningCard(
            model = PreviewFixtures.cardUi(),
            isSaved = false,
            onCardClick = {},
            onPlayClick = {},
            onShareClick = {},
            onToggleSaveClick = {},
        )
    }
}

@Preview
@Composable
private fun ContinueListeningCardDarkPreview() {
    CorriereTheme(darkTheme = true) {
        ContinueListeningCard(
            model = PreviewFixtures.cardUi(),
            isSaved = false,
            onCardClick = {},
            onPlayClick = {},
            onShareClick = {},
            onToggleSaveClick = {},
        )
    }
}

/**
 * Sample model for the previews; artworkUrl is null, so the previews render the card with no image
 * URL.
 */
private object PreviewFixtures {
    fun cardUi() = ContinueListeningCardUi(
        id = "ep-1",
        title = "Il punto del mattino",
        authorName = "Redazione",
        artworkUrl = null,
        remainingMinutesLabel = "12 min rimanenti",
        progressFraction = 0.4f,
        isClickable = true,
    )
}
