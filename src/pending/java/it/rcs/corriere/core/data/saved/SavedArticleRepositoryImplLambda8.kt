package it.rcs.corriere.core.data.saved

import it.rcs.corriere.core.domain.bootstrap.model.CollectionsConfig

/** Function adapter delegating to the repository's `createCollection` config lambda. */
class SavedArticleRepositoryImplLambda8 : (CollectionsConfig) -> Any? {
    /**
     * No fields are kept, so one instance can be reused across calls.
     */
    override fun invoke(config: CollectionsConfig): Any? =
        SavedArticleRepositoryImpl.`createCollection$lambda$0`(config)
}
