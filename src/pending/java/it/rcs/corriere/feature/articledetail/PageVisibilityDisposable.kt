package it.rcs.corriere.feature.articledetail

import androidx.compose.runtime.DisposableEffectResult

/** Segnala al [ArticleDetailViewModel] di pagina che la pagina non e' piu' visibile. */
internal class PageVisibilityDisposable(
    private val viewModel: ArticleDetailViewModel,
) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition or its keys change, reporting the page as hidden.
     */
    override fun dispose() {
        viewModel.onEvent(ArticleDetailEvent.PageVisibilityChanged(visible = false))
    }
}
