/*
 * Turns a per-episode content-type function into the index-based lookup a lazy list asks for. It
 * reads the episode at that index from the captured list.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.designsystem.components.editorial.model.VerticalPodcastModel

internal class PodcastBandRowContentType(
    private val contentType: (VerticalPodcastModel) -> Any?,
    private val items: List<VerticalPodcastModel>,
) : (Int) -> Any? {
    /**
     * The index must lie in 0 until items.size, or the list access throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
