/*
 * Captures the episode list, the three id-based callbacks and a bookmark lookup. It renders
 * PodcastBandRow with them whenever it is invoked as a composable function that takes no
 * arguments.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.designsystem.components.editorial.model.VerticalPodcastModel

private class PodcastBandRowLambda(
    private val items: List<VerticalPodcastModel>,
    private val onEpisodeClick: (String) -> Unit,
    private val onPlayClick: (String) -> Unit,
    private val onBookmarkClick: (String) -> Unit,
    private val isBookmarkedForId: (String) -> Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The captured list and callbacks pass through unchanged, so the row shows the list given
        // at construction.
        PodcastBandRow(
            items = items,
            onEpisodeClick = onEpisodeClick,
            onPlayClick = onPlayClick,
            onBookmarkClick = onBookmarkClick,
            isBookmarkedForId = isBookmarkedForId,
        )
    }
}
