package it.rcs.corriere.core.data.saved

import it.rcs.corriere.core.domain.bootstrap.model.BookmarksConfig

/** Function adapter delegating to the repository's `getBookmarksList` config lambda. */
class SavedArticleRepositoryImplLambda10 : (BookmarksConfig) -> Any? {
    /**
     * No fields are kept, so one instance can be reused across calls.
     */
    override fun invoke(config: BookmarksConfig): Any? =
        SavedArticleRepositoryImpl.`getBookmarksList$lambda$0`(config)
}
