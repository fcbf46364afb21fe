package it.rcs.corriere.core.data.saved

import it.rcs.corriere.core.domain.bootstrap.model.BookmarksConfig

/** Function adapter delegating to a bookmarks config lambda of the repository. */
class SavedArticleRepositoryImplLambda6 : (BookmarksConfig) -> Any? {
    /**
     * Adds no logic of its own; the config goes straight to the target.
     */
    override fun invoke(config: BookmarksConfig): Any? =
        SavedArticleRepositoryImpl.`$r8$lambda$cjH6TRSA1fdJk2hffvsQ_anB1Zg`(config)
}
