/*
 * Captures a PodcastBandModel, the episode, play and bookmark callbacks, a modifier and a bookmark
 * lookup by id. It calls PodcastBand with them whenever it is invoked as a composable function
 * that takes no arguments.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.editorial.model.PodcastBandModel

private class PodcastBandContentLambda(
    private val model: PodcastBandModel,
    private val onEpisodeClick: (String) -> Unit,
    private val onPlayClick: (String) -> Unit,
    private val onBookmarkClick: (String) -> Unit,
    private val modifier: Modifier,
    private val isBookmarkedForId: (String) -> Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // No argument is transformed or defaulted here. The band sees exactly the callbacks and
        // lookup given to the constructor, so changing behaviour means building a new instance.
        PodcastBand(
            model = model,
            onEpisodeClick = onEpisodeClick,
            onPlayClick = onPlayClick,
            onBookmarkClick = onBookmarkClick,
            modifier = modifier,
            isBookmarkedForId = isBookmarkedForId,
        )
    }
}
