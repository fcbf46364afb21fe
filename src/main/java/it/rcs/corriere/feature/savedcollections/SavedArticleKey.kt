/*
 * Builds an index-based key by passing both the index and the item at that index to key.
 */
package it.rcs.corriere.feature.savedcollections

import it.rcs.corriere.core.domain.saved.model.SavedArticleUiModel

internal class SavedArticleKey(
    private val key: (Int, SavedArticleUiModel) -> Any,
    private val items: List<SavedArticleUiModel>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(index, items[index])
}
