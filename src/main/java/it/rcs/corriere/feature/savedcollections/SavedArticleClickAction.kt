package it.rcs.corriere.feature.savedcollections

import it.rcs.corriere.core.domain.saved.model.SavedArticleUiModel

/**
 * Click action per una riga di un articolo salvato.
 * Porta firma di tipo `() -> Unit` ([Function0]).
 */
internal class SavedArticleClickAction(
    private val onArticleClick: (String, String?) -> Unit,
    private val article: SavedArticleUiModel,
) : () -> Unit {
    /**
     * Prefers contentUrl and falls back to articleUrl when it is null; the second argument is
     * the articleUrl, used as the web fallback.
     */
    override fun invoke() = onArticleClick(article.contentUrl ?: article.articleUrl, article.articleUrl)
}
