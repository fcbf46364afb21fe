/*
 * Turns a per-episode key function into an index-based key lookup. For items [e1, e2], index 1
 * returns key(e2).
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.designsystem.components.editorial.model.VerticalPodcastModel

internal class PodcastBandRowKey(
    private val key: (VerticalPodcastModel) -> Any,
    private val items: List<VerticalPodcastModel>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
