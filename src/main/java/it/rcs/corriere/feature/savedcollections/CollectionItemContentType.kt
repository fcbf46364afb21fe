/*
 * Adapts a per-item content type function to an index lookup: index 2 returns
 * contentType(items[2]).
 */
package it.rcs.corriere.feature.savedcollections

import it.rcs.corriere.core.domain.saved.model.CollectionUiModel

internal class CollectionItemContentType(
    private val contentType: (CollectionUiModel) -> Any?,
    private val items: List<CollectionUiModel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
