package it.rcs.corriere.core.data.saved

import it.rcs.corriere.core.domain.bootstrap.model.CollectionsConfig

/** Function adapter delegating to the repository's `deleteCollection` config lambda. */
class SavedArticleRepositoryImplLambda0 : (CollectionsConfig) -> Any? {
    /**
     * Holds no state, so one shared instance can serve every call safely.
     */
    override fun invoke(config: CollectionsConfig): Any? =
        SavedArticleRepositoryImpl.`deleteCollection$lambda$0`(config)
}
