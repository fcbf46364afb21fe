/*
 * Draws the episode at a given list index as a VerticalPodcastCard. Each id-based callback from
 * the band is bound to that episode's id, so the card itself only needs callbacks that take no
 * arguments.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import it.rcs.corriere.core.designsystem.components.editorial.model.VerticalPodcastModel

internal class PodcastBandRowItem(
    private val items: List<VerticalPodcastModel>,
    private val onEpisodeClick: (String) -> Unit,
    private val onPlayClick: (String) -> Unit,
    private val onBookmarkClick: (String) -> Unit,
    private val isBookmarkedForId: (String) -> Boolean,
) {
    @Composable
    operator fun invoke(
        it: LazyItemScope,
        index: Int,
    ) {
        // This throws if the index falls outside items. PodcastBandLazyListLambda passes only
        // indices below items.size.
        val model = items[index]
        // For an episode with id "e7", a play tap calls onPlayClick("e7"). The audio tap goes to
        // onEpisodeClick. The bookmark state is read through isBookmarkedForId each time this item
        // composes.
        VerticalPodcastCard(
            model = model,
            onAudioClick = { onEpisodeClick(model.id) },
            onPlayClick = { onPlayClick(model.id) },
            onBookmarkClick = { onBookmarkClick(model.id) },
            isBookmarked = isBookmarkedForId(model.id),
        )
    }
}
