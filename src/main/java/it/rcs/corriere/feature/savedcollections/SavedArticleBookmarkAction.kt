package it.rcs.corriere.feature.savedcollections

import it.rcs.corriere.core.domain.saved.model.SavedArticleUiModel

/**
 * Click action per il bookmark di una riga di articolo salvato.
 * Porta firma di tipo `() -> Unit` ([Function0]).
 */
internal class SavedArticleBookmarkAction(
    private val onBookmarkClick: (String) -> Unit,
    private val article: SavedArticleUiModel,
) : () -> Unit {
    /**
     * The bookmark handler receives only the article id, never its URLs.
     */
    override fun invoke() = onBookmarkClick(article.id)
}
