package it.rcs.corriere.core.data.saved

import it.rcs.corriere.core.domain.bootstrap.model.CollectionsConfig

/** Function adapter delegating to the repository's `addArticleToCollection` config lambda. */
class SavedArticleRepositoryImplLambda5 : (CollectionsConfig) -> Any? {
    /**
     * Holds no state, so one shared instance can serve every call.
     */
    override fun invoke(config: CollectionsConfig): Any? =
        SavedArticleRepositoryImpl.`addArticleToCollection$lambda$0`(config)
}
