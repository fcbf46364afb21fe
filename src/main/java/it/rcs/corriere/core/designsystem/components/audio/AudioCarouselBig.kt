/*
 * Renders a horizontal, swipeable carousel of audio cards with a row of page dots beneath it.
 * AudioCarouselBig owns the scroll state and passes each child to AudioCarouselBigCard. Each card
 * shows a square AudioCarouselThumbnail and a title block. Episodes that are both available and
 * playable also get a row from CarouselEpisodeActions, chosen by their PlayState. Taps flow upward
 * only as the child's id, through onChildClick or onChildPlayClick, so all playback state stays
 * with the caller.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import it.rcs.corriere.core.designsystem.atoms.CorrierePageDots
import it.rcs.corriere.core.designsystem.atoms.CorrierePlayPillButton
import it.rcs.corriere.core.designsystem.atoms.PlayPillVariant
import it.rcs.corriere.core.designsystem.atoms.rememberCarouselSelectedDot
import it.rcs.corriere.core.designsystem.components.audio.model.AudioCarouselBigModel
import it.rcs.corriere.core.designsystem.components.audio.model.AudioCarouselChildModel
import it.rcs.corriere.core.designsystem.components.audio.model.PlayState
import it.rcs.corriere.core.designsystem.components.audio.model.coverContentDescription
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.util.rememberHapticClick
import it.rcs.corriere.core.designsystem.util.uniqueLazyKeys

/**
 * Carosello orizzontale di contenuti **audio**.
 *
 * Supporta mix di [AudioCarouselChildModel]: una riga può contenere serie e episodi
 * indifferentemente. Il tap su una card invoca [onChildClick] con l'id del child;
 * per gli episodi [onChildPlayClick] viene invocato dalle actions, visibili solo se
 * `isAvailable && isPlayable`.
 *
 * Con `children` vuoto il componente non renderizza nulla.
 */
@Composable
public fun AudioCarouselBig(
    model: AudioCarouselBigModel,
    onChildClick: (id: String) -> Unit,
    modifier: Modifier = Modifier,
    // Tap sul play degli episodi. Default no-op.
    onChildPlayClick: (id: String) -> Unit = {},
    /** Indica se l'episodio con quell'id è in riproduzione (default false). */
    isPlayingForId: (id: String) -> Boolean = { false },
) {
    // With no children the function returns before creating any scroll state, keys or layout, so
    // nothing is drawn and no space is taken.
    if (model.children.isEmpty()) return

    // The same list state feeds both the LazyRow and the dot indicator, so the selected dot
    // follows the user's scrolling.
    val listState = rememberLazyListState()
    // The child count is passed along with the state so the selected index can be bounded by the
    // number of dots; its current value is read in CorrierePageDots below.
    val selectedDot = rememberCarouselSelectedDot(
        listState,
        model.children.size,
    )
    // Keys are recomputed only when the children list instance changes. They come from each
    // child's id and stay in the same order as the children, so position i in childKeys belongs to
    // child i.
    val childKeys = remember(model.children) { uniqueLazyKeys(model.children) { it.id } }

    Column(
        modifier = modifier
            .testTag("audio-carousel-big-root")
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        // The horizontal content padding lets the first and last cards line up with the feed
        // margins while scrolled cards can still pass under the edges.
        LazyRow(
            state = listState,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = Spacing.feedHorizontal),
            horizontalArrangement = Arrangement.spacedBy(AudioCarouselDefaults.CardSpacing),
        ) {
            // The key lambda looks up keys by index, which relies on childKeys being built from
            // this same list. isPlayingForId is called for each visible child during composition,
            // so the caller's answer must already reflect the current playback state.
            itemsIndexed(model.children, key = { i, _ -> childKeys[i] }) { _, child ->
                AudioCarouselBigCard(
                    model = child,
                    onClick = { onChildClick(child.id) },
                    onPlayClick = { onChildPlayClick(child.id) },
                    isPlaying = isPlayingForId(child.id),
                )
            }
        }
        // Indicatore di posizione, mostrato solo con più di un child.
        if (model.children.size > 1) {
            // The dots are cleared from accessibility semantics, so screen readers announce only
            // the cards. The total always equals the number of children, for example 3 dots for
            // the three-series preview.
            CorrierePageDots(
                total = model.children.size,
                selected = selectedDot.value,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = Spacing.xs)
                    .clearAndSetSemantics {}
                    .testTag("audio-carousel-big-dots"),
                activeColor = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * Each card has a fixed width, and the whole column is one click target that reports the child's
 * id. The play actions inside it have their own click handler.
 */
@Composable
private fun AudioCarouselBigCard(
    model: AudioCarouselChildModel,
    onClick: () -> Unit,
    onPlayClick: () -> Unit,
    isPlaying: Boolean = false,
) {
    Column(
        modifier = Modifier
            .testTag("audio-carousel-big-card")
            .width(AudioCarouselDefaults.BigCardWidth)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        // The thumbnail side equals the card width, so the cover fills the card's width as a
        // square.
        AudioCarouselThumbnail(
            imageUrl = model.imageUrl,
            contentDescription = model.coverContentDescription(),
            size = AudioCarouselDefaults.BigCardWidth,
        )
        AudioTitleAndSignature(
            title = model.title,
            author = model.author,
            // Gap corto tra titolo e signature.
            signatureGap = Spacing.xs,
        )
        // Azioni solo su episodi disponibili e riproducibili.
        if (model is AudioCarouselChildModel.Episode && model.isAvailable && model.isPlayable) {
            // Only episodes reach this call. A series, or an episode that fails either flag, ends
            // the card after its title and author.
            CarouselEpisodeActions(playState = model.playState, onPlayClick = onPlayClick, isPlaying = isPlaying)
        }
    }
}

/**
 * Azioni dell'episodio nella card del carosello: play pill, pill di avanzamento
 * o badge di completamento, a seconda di [playState].
 */
@Composable
private fun CarouselEpisodeActions(playState: PlayState, onPlayClick: () -> Unit, isPlaying: Boolean = false) {
    // The play callback is wrapped once with a Confirm haptic, and the same wrapped handler serves
    // both the not-started pill and the in-progress pill.
    val hapticPlayClick = rememberHapticClick(HapticFeedbackType.Confirm, onPlayClick)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("audio-carousel-big-actions"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The when is exhaustive over PlayState. A NotStarted episode with no duration gets an
        // empty duration label rather than hiding the pill.
        when (playState) {
            is PlayState.NotStarted ->
                CorrierePlayPillButton(
                    durationLabel = playState.duration ?: "",
                    onClick = hapticPlayClick,
                    modifier = Modifier.testTag("audio-carousel-big-play-button"),
                    variant = PlayPillVariant.SurfaceBordered,
                    isPlaying = isPlaying,
                )
            is PlayState.InProgress ->
                InProgressPill(
                    remainingLabel = playState.remainingLabel,
                    progress = playState.progress,
                    onPlayClick = hapticPlayClick,
                    isPlaying = isPlaying,
                )
            // Finished is matched as a single value, not a subtype, and its badge takes no click
            // handler, so a finished episode offers no play action here.
            PlayState.Finished ->
                FinishedBadge()
        }
    }
}

/**
 * Public so other carousels can reuse the same square, corner-clipped cover. The aspect ratio of 1
 * keeps the image square even when only one side is constrained.
 */
@Composable
public fun AudioCarouselThumbnail(
    imageUrl: String?,
    contentDescription: String?,
    size: Dp,
) {
    CorriereAsyncImage(
        imageUrl = imageUrl,
        contentDescription = contentDescription,
        modifier = Modifier
            .size(size)
            .clip(RoundedCornerShape(AudioCarouselDefaults.ThumbCornerRadius)),
        aspectRatio = 1f,
    )
}

/**
 * Three series with no image URL, used to preview placeholder covers and a three-dot indicator.
 */
private val PREVIEW_SERIES_MODEL = AudioCarouselBigModel(
    "carousel-1",
    listOf(
        AudioCarouselChildModel.Series("s1", "Sull'ali dorate", null, "Nome Cognome"),
        AudioCarouselChildModel.Series("s2", "Odissea Terra", null, "Nome Cognome"),
        AudioCarouselChildModel.Series("s3", "Le tragiche", null, "Giulia Ferri"),
    ),
)

/**
 * Two children mixing a series and an episode, so the preview shows both card shapes side by side
 * and two dots.
 */
private val PREVIEW_MIXED_MODEL = AudioCarouselBigModel(
    "carousel-2",
    listOf(
        AudioCarouselChildModel.Series("s4", "Le tragiche", null, "Giulia Ferri"),
        AudioCarouselChildModel.Episode("e1", "Agentic AI", null, "Sara Conti", "Episodio 6", "6", "10:32", null),
    ),
)

@Preview
@Composable
private fun AudioCarouselBigSeriesLightPreview() {
    // false is used for the light preview, and the dark preview below passes true.
    CorriereTheme(false) {
        AudioCarouselBig(model = PREVIEW_SERIES_MODEL, onChildClick = {})
    }
}

@Preview
@Composable
private fun AudioCarouselBigMixedDarkPreview() {
    CorriereTheme(true) {
        AudioCarouselBig(model = PREVIEW_MIXED_MODEL, onChildClick = {})
    }
}

@Preview
@Composable
private fun AudioCarouselBigEmptyPreview() {
    CorriereTheme(false) {
        // An empty children list, which previews the early return: nothing is rendered.
        AudioCarouselBig(model = AudioCarouselBigModel("carousel-empty", emptyList()), onChildClick = {})
    }
}
