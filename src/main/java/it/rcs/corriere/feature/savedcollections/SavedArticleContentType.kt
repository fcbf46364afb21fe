package it.rcs.corriere.feature.savedcollections

import it.rcs.corriere.core.domain.saved.model.SavedArticleUiModel

internal class SavedArticleContentType(
    private val items: List<SavedArticleUiModel>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // Every row shares the same content type; the item is still read as the list adapter does.
        items[index]
        // With one shared type, any row's composition can be reused for any other row.
        return "article_row"
    }
}
