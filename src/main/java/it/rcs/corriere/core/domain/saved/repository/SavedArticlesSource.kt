/*
 * Declares the read and collection-maintenance side of saved articles as suspend functions.
 * SavedArticleRepository extends it and re-declares every member except getBookmarksDetailsList.
 */
package it.rcs.corriere.core.domain.saved.repository

import it.rcs.corriere.core.domain.saved.exception.CollectionNameAlreadyExistsException
import it.rcs.corriere.core.domain.saved.model.CollectionUiModel
import it.rcs.corriere.core.domain.saved.model.SavedArticleUiModel

interface SavedArticlesSource {

    suspend fun getBookmarksList(): List<String>

    /**
     * Unlike getBookmarksList, which yields bare strings, this yields full SavedArticleUiModel
     * entries.
     */
    suspend fun getBookmarksDetailsList(): List<SavedArticleUiModel>

    suspend fun getCollectionBookmarks(collectionId: String): List<SavedArticleUiModel>

    @Throws(CollectionNameAlreadyExistsException::class)
    suspend fun updateCollection(collectionId: String, newName: String)

    suspend fun deleteCollection(collectionId: String)

    suspend fun listCollections(): List<CollectionUiModel>
}
