/*
 * Holds one set of PodcastBand arguments and exposes them as a composable function with no
 * parameters. Code that accepts a @Composable () -> Unit slot can then render the band without
 * passing the model, the three click callbacks, the modifier and the bookmark lookup itself.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.editorial.model.PodcastBandModel

private class PodcastBandContentCopyLambda(
    private val model: PodcastBandModel,
    private val onEpisodeClick: (String) -> Unit,
    private val onPlayClick: (String) -> Unit,
    private val onBookmarkClick: (String) -> Unit,
    private val modifier: Modifier,
    private val isBookmarkedForId: (String) -> Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Every invocation forwards the values fixed at construction. Recomposition therefore
        // redraws the same model, callbacks and modifier until a new instance is created with
        // different ones.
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
