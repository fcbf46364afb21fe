package it.rcs.corriere.core.data.saved

import it.rcs.corriere.core.domain.bootstrap.model.BookmarksConfig

/** Function adapter delegating to the repository's `removeArticle` config lambda. */
class SavedArticleRepositoryImplLambda1 : (BookmarksConfig) -> Any? {
    /**
     * The untyped result is handed back exactly as the lambda returns it.
     */
    override fun invoke(config: BookmarksConfig): Any? =
        SavedArticleRepositoryImpl.`removeArticle$lambda$0`(config)
}
