package it.rcs.corriere.core.data.saved

import it.rcs.corriere.core.domain.bootstrap.model.CollectionsConfig

/** Function adapter delegating to the repository's `updateCollection` config lambda. */
class SavedArticleRepositoryImplLambda2 : (CollectionsConfig) -> Any? {
    /**
     * No fields are kept, so one instance can be shared across calls.
     */
    override fun invoke(config: CollectionsConfig): Any? =
        SavedArticleRepositoryImpl.`updateCollection$lambda$0`(config)
}
