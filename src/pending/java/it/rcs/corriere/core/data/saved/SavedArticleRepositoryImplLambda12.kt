package it.rcs.corriere.core.data.saved

import it.rcs.corriere.core.domain.bootstrap.model.CollectionsConfig

/** Function adapter delegating to the repository's `removeArticleFromCollection` config lambda. */
class SavedArticleRepositoryImplLambda12 : (CollectionsConfig) -> Any? {
    /**
     * Holds no state; the result is returned untyped, so callers must cast it themselves.
     */
    override fun invoke(config: CollectionsConfig): Any? =
        SavedArticleRepositoryImpl.`removeArticleFromCollection$lambda$0`(config)
}
