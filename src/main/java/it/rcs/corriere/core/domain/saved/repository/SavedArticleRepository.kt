/*
 * Declares the full saved-article contract by re-declaring the reads and collection maintenance of
 * SavedArticlesSource and adding writes that bookmark articles, create collections and link
 * articles to collections. Every member is a suspend function, so callers need a coroutine.
 */
package it.rcs.corriere.core.domain.saved.repository

import it.rcs.corriere.core.domain.saved.exception.CollectionNameAlreadyExistsException
import it.rcs.corriere.core.domain.saved.model.CollectionUiModel
import it.rcs.corriere.core.domain.saved.model.SavedArticleUiModel

interface SavedArticleRepository : SavedArticlesSource {

    override suspend fun getBookmarksList(): List<String>

    override suspend fun getCollectionBookmarks(collectionId: String): List<SavedArticleUiModel>

    @Throws(CollectionNameAlreadyExistsException::class)
    override suspend fun updateCollection(collectionId: String, newName: String)

    override suspend fun deleteCollection(collectionId: String)

    override suspend fun listCollections(): List<CollectionUiModel>

    suspend fun saveArticle(articleId: String)

    suspend fun removeArticle(articleId: String)

    @Throws(CollectionNameAlreadyExistsException::class)
    suspend fun createCollection(name: String): CollectionUiModel

    /**
     * One call can target several collections, and ensureBookmarked is true when omitted.
     */
    suspend fun addArticleToCollection(
        articleId: String,
        collectionIds: List<String>,
        ensureBookmarked: Boolean = true
    )

    suspend fun removeArticleFromCollection(articleId: String, collectionIds: List<String>)

    /**
     * A Set is returned, so each collection id appears at most once.
     */
    suspend fun getCollectionsForArticle(articleId: String): Set<String>
}
