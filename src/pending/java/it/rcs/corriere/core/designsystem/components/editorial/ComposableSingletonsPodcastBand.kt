/*
 * Private previews render PodcastBand from the shared PREVIEW_MODEL in three variants: unchanged,
 * cut to one item, and restyled. Each passes no-op callbacks and the same Spacing.md vertical
 * padding, so only the model differs between them.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.feed.FeedStyleModel

@Composable
private fun PodcastBandPreview() {
    PodcastBand(
        item = PREVIEW_MODEL,
        onPlayEpisode = {},
        onOpenPodcast = {},
        onSeeAll = {},
        modifier = Modifier.padding(vertical = Spacing.md),
    )
}

@Composable
private fun PodcastBandWithItemPreview() {
    // Keeps only the first item, with its label hidden and an empty subtitle; first() throws if
    // PREVIEW_MODEL.items is empty.
    val model = PREVIEW_MODEL.copy(
        items = listOf(PREVIEW_MODEL.items.first().copy(showLabel = false, subtitle = ""))
    )
    PodcastBand(
        item = model,
        onPlayEpisode = {},
        onOpenPodcast = {},
        onSeeAll = {},
        modifier = Modifier.padding(vertical = Spacing.md),
    )
}

@Composable
private fun PodcastBandStylePreview() {
    // copy changes just the style and keeps every other field of PREVIEW_MODEL.
    val model = PREVIEW_MODEL.copy(
        style = FeedStyleModel(backgroundColorHex = "#F6FFF1"),
    )
    PodcastBand(
        item = model,
        onPlayEpisode = {},
        onOpenPodcast = {},
        onSeeAll = {},
        modifier = Modifier.padding(vertical = Spacing.md),
    )
}
