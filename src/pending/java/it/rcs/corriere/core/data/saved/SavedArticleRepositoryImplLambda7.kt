package it.rcs.corriere.core.data.saved

import it.rcs.corriere.core.domain.bootstrap.model.CollectionsConfig

/** Function adapter delegating to the repository's `getCollectionBookmarks` config lambda. */
class SavedArticleRepositoryImplLambda7 : (CollectionsConfig) -> Any? {
    /**
     * The untyped result is handed back exactly as the lambda returns it.
     */
    override fun invoke(config: CollectionsConfig): Any? =
        SavedArticleRepositoryImpl.`getCollectionBookmarks$lambda$0`(config)
}
