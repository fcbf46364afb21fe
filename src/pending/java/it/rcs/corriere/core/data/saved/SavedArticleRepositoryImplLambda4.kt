package it.rcs.corriere.core.data.saved

import it.rcs.corriere.core.domain.bootstrap.model.CollectionsConfig

/** Function adapter delegating to the repository's `listCollections` config lambda. */
class SavedArticleRepositoryImplLambda4 : (CollectionsConfig) -> Any? {
    /**
     * Adds no logic of its own; all behaviour lives in the target lambda.
     */
    override fun invoke(config: CollectionsConfig): Any? =
        SavedArticleRepositoryImpl.`listCollections$lambda$0`(config)
}
