/*
 * Draws a compact floating audio player card with the cover image and a close button side by side,
 * and a thin progress bar underneath. From the AudioPlayerUiModel it reads only artworkUrl and
 * progressFraction. A tap on the card body runs the expand callback through a haptic wrapper. The
 * close button handles its own clicks. Two previews render the same sample model in the light and
 * the dark theme.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.util.rememberHapticClick
import kotlin.ranges.coerceIn

/**
 * Fixed card width. The progress hairline uses fillMaxWidth inside the padded Column, so its
 * length is this width minus Spacing.sm on each side.
 */
private val MiniPlayerWidth = 102.dp

private val MiniPlayerCorner = 12.dp

private val MiniPlayerCoverSize = 38.dp

/**
 * Same size as the cover, so the two items in the vertically centred Row have matching heights.
 */
private val MiniPlayerCloseTouch = 38.dp

private val MiniPlayerElevation = 4.dp

/**
 * Height of the empty Spacer between the cover/close row and the progress hairline.
 */
private val MiniPlayerHairlineGap = 5.dp

/**
 * Also used as the corner radius of the track and the fill, which gives both fully rounded ends.
 */
private val MiniPlayerHairlineHeight = 2.dp

// Modello di esempio usato dalle preview.
private val PreviewModel = AudioPlayerUiModel(
    "Il caffè del mattino",
    "Mario Rossi",
    null,
    true,
    false,
    0.3f,
    "5:54",
    "-20:22",
    "1x",
    false,
    true,
    false,
    true,
    true,
    hasError = false,
)

/**
 * Player audio compatto.
 *
 * Layout: cover 38dp a sinistra e pulsante di chiusura a destra, seguiti
 * da uno spacer 5dp e da un hairline di progresso; width totale 102dp,
 * corner 12dp.
 *
 * Tap sulla card espande (chiama `onExpandClick` con feedback aptico).
 * Tap sulla X chiama solo `onCloseClick`.
 */
@Composable
fun CorriereFloatingPlayer(
    model: AudioPlayerUiModel,
    onCloseClick: () -> Unit,
    onExpandClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The card's clickable receives this wrapper rather than onExpandClick itself, so expanding
    // from the card always goes through the ContextClick feedback.
    val expandHaptic = rememberHapticClick(HapticFeedbackType.ContextClick, onExpandClick)

    // The clip comes before clickable, so the press ripple stays inside the rounded corners. The
    // same shape is passed to Surface so that the shadow follows the same outline.
    Surface(
        modifier = modifier
            .width(MiniPlayerWidth)
            .clip(RoundedCornerShape(MiniPlayerCorner))
            .clickable(role = Role.Button, onClick = expandHaptic)
            .testTag("corriere-mini-player-root"),
        shape = RoundedCornerShape(MiniPlayerCorner),
        color = MaterialTheme.extendedColors.colorPlayerSurface,
        contentColor = MaterialTheme.extendedColors.colorLight,
        shadowElevation = MiniPlayerElevation,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = Spacing.sm, vertical = Spacing.base),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Spacing.base),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null artworkUrl, as in the preview model, is passed straight to
                // CorriereAsyncImage.
                CorriereAsyncImage(
                    imageUrl = model.artworkUrl,
                    contentDescription = stringResource(R.string.ds_player_cd_artwork),
                    modifier = Modifier
                        .size(MiniPlayerCoverSize)
                        .clip(RoundedCornerShape(Spacing.base)),
                )
                // This button is a clickable nested inside the card, so it consumes its own taps.
                // A tap on the X runs onCloseClick and does not also trigger the card's expand
                // handler.
                IconButton(
                    onClick = onCloseClick,
                    content = {
                        Icon(
                            imageVector = Icons.Filled.Cancel,
                            contentDescription = stringResource(R.string.ds_player_cd_close),
                        )
                    },
                    modifier = Modifier
                        .size(MiniPlayerCloseTouch)
                        .testTag("corriere-mini-player-close"),
                )
            }
            Spacer(modifier = Modifier.height(MiniPlayerHairlineGap))
            // Hairline di progresso (track + fill).
            MiniProgressHairline(fraction = model.progressFraction)
        }
    }
}

/**
 * Draws a track in the progress-track colour and lays a fill in the light colour over it. The
 * fill's width is the model's fraction of the track's width.
 */
@Composable
private fun MiniProgressHairline(fraction: Float) {
    val height = MiniPlayerHairlineHeight
    // clearAndSetSemantics with an empty block removes the bar from the accessibility tree, so
    // screen readers do not announce it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .clip(RoundedCornerShape(height))
            .background(MaterialTheme.extendedColors.colorPlayerProgressTrack)
            .clearAndSetSemantics { }
            .testTag("corriere-mini-player-progress"),
    ) {
        // The fraction is clamped before it sets the width. For example, the preview's 0.3 fills
        // 30% of the track from the left, -0.2 leaves it empty, and 1.5 fills it completely.
        Box(
            modifier = Modifier
                .fillMaxWidth(fraction.coerceIn(0f, 1f))
                .height(height)
                .clip(RoundedCornerShape(height))
                .background(MaterialTheme.extendedColors.colorLight),
        )
    }
}

/**
 * The player is wrapped in CorriereTheme because MaterialTheme.extendedColors supplies the surface
 * and progress colours the player reads.
 */
@Preview(name = "Light", showBackground = true)
@Composable
private fun CorriereFloatingPlayerLightPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereFloatingPlayer(
            model = PreviewModel,
            onCloseClick = {},
            onExpandClick = {},
        )
    }
}

/**
 * Same as the light preview but with darkTheme = true, to check the extended colours in the dark
 * palette.
 */
@Preview(name = "Dark", showBackground = true)
@Composable
private fun CorriereFloatingPlayerDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorriereFloatingPlayer(
            model = PreviewModel,
            onCloseClick = {},
            onExpandClick = {},
        )
    }
}
