package it.rcs.corriere.core.data.saved

import it.rcs.corriere.core.domain.bootstrap.model.BookmarksConfig

/** Function adapter delegating to the repository's `getBookmarksDetailsList` config lambda. */
class SavedArticleRepositoryImplLambda11 : (BookmarksConfig) -> Any? {
    /**
     * Adds no logic of its own; all behaviour lives in the target lambda.
     */
    override fun invoke(config: BookmarksConfig): Any? =
        SavedArticleRepositoryImpl.`getBookmarksDetailsList$lambda$0`(config)
}
