/*
 * Closed set of extra info for a saved article: reading progress or author.
 */
package it.rcs.corriere.core.domain.saved.model

sealed interface SavedArticleMeta {
     data class ReadingProgress(val percent: Int, val remainingMinutes: Int): SavedArticleMeta
     data class Author(val name: String): SavedArticleMeta
}
