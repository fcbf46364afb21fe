/*
 * Captures one episode model, its three click callbacks, its bookmark flag and a modifier. It
 * draws a VerticalPodcastCard with them on each composable invocation that takes no arguments.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.editorial.model.VerticalPodcastModel

private class VerticalPodcastCardLambda(
    private val model: VerticalPodcastModel,
    private val onEpisodeClick: () -> Unit,
    private val onPlayClick: () -> Unit,
    private val onBookmarkClick: () -> Unit,
    private val isBookmarked: Boolean,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The callbacks here take no arguments, because they are already bound to this episode.
        // The bookmark state is a fixed value, not a lookup.
        VerticalPodcastCard(
            model = model,
            onEpisodeClick = onEpisodeClick,
            onPlayClick = onPlayClick,
            onBookmarkClick = onBookmarkClick,
            isBookmarked = isBookmarked,
            modifier = modifier,
        )
    }
}
