package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews di AudioVerticalSection: variante Series e due varianti Episodes,
 * tutte con callback vuote.
 */
@Preview(name = "AudioVerticalSection - Series (347:8765, 3 cards, showBadge=true)", showBackground = true)
@Composable
private fun AudioVerticalSectionSeriesPreview() {
    // All three callbacks are no-ops, so taps in the preview render but trigger no action.
    AudioVerticalSection(
        model = PREVIEW_SERIES_MODEL,
        onMoreClick = {},
        onPlayClick = {},
        onDeleteClick = {},
    )
}

/**
 * This preview and the one below share the same model and no-op callbacks, so they render
 * identical content.
 */
@Preview(name = "AudioVerticalSection - Episodes Detail (310:9253, 5 cards, showBadge=true)", showBackground = true)
@Composable
private fun AudioVerticalSectionEpisodesPreview() {
    AudioVerticalSection(
        model = PREVIEW_EPISODES_MODEL,
        onMoreClick = {},
        onPlayClick = {},
        onDeleteClick = {},
    )
}

@Preview(name = "AudioVerticalSection - Episodes compact (310:9004, showBadge=true)", showBackground = true)
@Composable
private fun AudioVerticalSectionEpisodesPreview2() {
    // Stessa istanza del modello "Episodes" della preview precedente.
    AudioVerticalSection(
        model = PREVIEW_EPISODES_MODEL,
        onMoreClick = {},
        onPlayClick = {},
        onDeleteClick = {},
    )
}
