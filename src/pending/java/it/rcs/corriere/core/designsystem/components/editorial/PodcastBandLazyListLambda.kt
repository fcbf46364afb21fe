/*
 * Fills a lazy list with one card for each episode in the captured list. The item renderer, the
 * key lookup and the content-type lookup all index that same list, and the item count comes from
 * its size, so every index they receive stays in range.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.lazy.LazyListScope
import it.rcs.corriere.core.designsystem.components.editorial.model.VerticalPodcastModel

private class PodcastBandLazyListLambda(
    private val items: List<VerticalPodcastModel>,
    private val onEpisodeClick: (String) -> Unit,
    private val onPlayClick: (String) -> Unit,
    private val onBookmarkClick: (String) -> Unit,
    private val isBookmarkedForId: (String) -> Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // One renderer is built per scope call and shared by every item. Compose requires
        // lazy-list keys to be unique, so two episodes with the same id would fail.
        // PodcastBandRowNullKey returns null for every item's content type.
        val itemContent = PodcastBandRowItem(
            items = items,
            onEpisodeClick = onEpisodeClick,
            onPlayClick = onPlayClick,
            onBookmarkClick = onBookmarkClick,
            isBookmarkedForId = isBookmarkedForId,
        )
        // One card per episode, keyed by the episode id
        scope.items(
            count = items.size,
            key = PodcastBandRowKey(PodcastBandModelLambda(), items),
            contentType = PodcastBandRowContentType(PodcastBandRowNullKey(), items),
        ) { index ->
            itemContent(this, index)
        }
    }
}
