package it.rcs.corriere.core.data.saved

import it.rcs.corriere.core.domain.bootstrap.model.CollectionsConfig

/** Function adapter delegating to the repository's `getCollectionsForArticle` config lambda. */
class SavedArticleRepositoryImplLambda9 : (CollectionsConfig) -> Any? {
    /**
     * Holds no state; the result stays untyped and callers must cast it.
     */
    override fun invoke(config: CollectionsConfig): Any? =
        SavedArticleRepositoryImpl.`getCollectionsForArticle$lambda$0`(config)
}
