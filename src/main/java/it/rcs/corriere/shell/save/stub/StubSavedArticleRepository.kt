/*
 * Simulates saved-article storage in memory, suspending for a fixed delay before most calls
 * return. Only collection operations change state: create, rename and delete edit a private
 * mutable list, and listCollections returns a copy of it. Saving, removing and
 * collection-membership calls only wait. Lookups return empty results or a fixed bookmark list.
 * The state lasts only as long as the instance.
 */
package it.rcs.corriere.shell.save.stub

import it.rcs.corriere.core.domain.saved.model.CollectionUiModel
import it.rcs.corriere.core.domain.saved.model.SavedArticleUiModel
import it.rcs.corriere.core.domain.saved.repository.SavedArticleRepository
import kotlinx.coroutines.delay

/**
 * Implementazione stub di [SavedArticleRepository].
 *
 * Simula la latenza di rete con `delay()` e mantiene le collection in memoria.
 */
class StubSavedArticleRepository : SavedArticleRepository {
    private val collections = mutableListOf(
        CollectionUiModel("col-1", "Da leggere", 0, "", "", ""),
        CollectionUiModel("col-2", "Economia", 0, "", "", ""),
    )

    /**
     * Returned unchanged by getBookmarksList, whatever saveArticle or removeArticle were called
     * with.
     */
    private val stubbedBookmark = listOf("90aef803-28a9-4d80-9866-70ea6aec8xlk")

    override suspend fun saveArticle(articleId: String) {
        delay(SAVE_DELAY_MS)
    }

    override suspend fun removeArticle(articleId: String) {
        delay(REMOVE_DELAY_MS)
    }

    override suspend fun getCollectionsForArticle(articleId: String): Set<String> {
        delay(STATUS_DELAY_MS)
        return emptySet()
    }

    override suspend fun getBookmarksList(): List<String> {
        delay(STATUS_DELAY_MS)
        return stubbedBookmark
    }

    /**
     * Unlike the other methods, returns at once without any delay.
     */
    override suspend fun getBookmarksDetailsList(): List<SavedArticleUiModel> = emptyList()

    override suspend fun addArticleToCollection(articleId: String, collectionIds: List<String>, ensureBookmarked: Boolean) {
        delay(ADD_DELAY_MS)
    }
    override suspend fun removeArticleFromCollection(articleId: String, collectionIds: List<String>) {
        delay(REMOVE_DELAY_MS)
    }

    override suspend fun listCollections(): List<CollectionUiModel> {
        delay(STATUS_DELAY_MS)
        // A snapshot copy, so later create, rename or delete calls don't change a list a caller
        // already holds.
        return collections.toList()
    }

    override suspend fun createCollection(name: String): CollectionUiModel {
        delay(SAVE_DELAY_MS)
        // The id comes from the current time in milliseconds, for example "stub-col-1234"; two
        // calls in the same millisecond get the same id.
        val newCollectionId = "stub-col-${System.currentTimeMillis()}"
        val newCollection = CollectionUiModel(newCollectionId, name, 0, "", "", "")
        collections.add(newCollection)
        return newCollection
    }

    override suspend fun updateCollection(collectionId: String, newName: String) {
        delay(SAVE_DELAY_MS)
        val index = collections.indexOfFirst { it.id == collectionId }
        // An unknown id leaves the list unchanged and raises no error.
        if (index >= 0) {
            collections[index] = collections[index].copy(name = newName)
        }
    }

    override suspend fun deleteCollection(collectionId: String) {
        delay(REMOVE_DELAY_MS)
        // Removes every entry with a matching id; an unknown id does nothing.
        collections.removeIf { it.id == collectionId }
    }

    override suspend fun getCollectionBookmarks(collectionId: String): List<SavedArticleUiModel> {
        delay(STATUS_DELAY_MS)
        return emptyList()
    }

    /**
     * Values in milliseconds: removals wait 800 and adding to collections waits 1500.
     */
    private companion object {
        const val SAVE_DELAY_MS = 300L
        const val STATUS_DELAY_MS = 100L
        const val REMOVE_DELAY_MS = 800L
        const val ADD_DELAY_MS = 1500L
    }
}
