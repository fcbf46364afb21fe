package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Slider thumb: compact circle using `colorAccent`.
 */
@Composable
private fun CircleThumb(state: SliderState) {
    // Clip must come before background so the accent fill stays inside the circle. With the order
    // swapped, the thumb would paint a full square.
    Box(
        modifier = Modifier
            .size(SeekThumbSize)
            .clip(CircleShape)
            .background(MaterialTheme.extendedColors.colorAccent)
    )
}

/**
 * Share icon: `ic_share_small` shown as a menu icon.
 */
@Composable
private fun ShareIcon() {
    MenuIcon(painter = painterResource(R.drawable.ic_share_small))
}

/**
 * Close icon: `Icons.Filled.Close` shown as a menu icon.
 */
@Composable
private fun CloseIcon() {
    // Close is a vector icon, so it goes through rememberVectorPainter, while the drawable share
    // icon uses painterResource.
    MenuIcon(painter = rememberVectorPainter(Icons.Filled.Close))
}

/**
 * IT: Preview — player espanso.
 * EN: Preview — expanded player.
 */
@Preview
@Composable
private fun ExpandedPreview() {
    CorriereExpandedPlayer(
        model = PreviewModel,
        actions = PreviewActions,
    )
}

/**
 * IT: Preview — player espanso.
 * EN: Preview — expanded player.
 */
@Preview
@Composable
private fun ExpandedAiSummaryPreview() {
    CorriereExpandedPlayer(
        model = PreviewModel.copy(isAiSummary = true),
        actions = PreviewActions,
    )
}

/**
 * IT: Preview — player espanso con stati alternativi attivi.
 * EN: Preview — expanded player with alternative flags enabled.
 */
@Preview
@Composable
private fun ExpandedDaLeggerePlayerPreview() {
    // Only these three flags differ from PreviewModel. Copy keeps every other field, so one
    // preview shows the playing, paywall and AI summary states together.
    CorriereExpandedPlayer(
        model = PreviewModel.copy(
            isPlaying = true,
            showPaywall = true,
            isAiSummary = true,
        ),
        actions = PreviewActions,
    )
}
