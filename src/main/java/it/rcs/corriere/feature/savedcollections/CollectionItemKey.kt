/*
 * Turns a per-item key function into an index-based one; the index must lie within items.
 */
package it.rcs.corriere.feature.savedcollections

import it.rcs.corriere.core.domain.saved.model.CollectionUiModel

internal class CollectionItemKey(
    private val key: (CollectionUiModel) -> Any,
    private val items: List<CollectionUiModel>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(items[index])
}
