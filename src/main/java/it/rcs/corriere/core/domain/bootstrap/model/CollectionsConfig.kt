/*
 * Holds eight nullable strings, one per collection or bookmark action named by its property, and
 * any of them may be absent.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class CollectionsConfig(
    val create: String?,
    val list: String?,
    val update: String?,
    val delete: String?,
    val addBookmark: String?,
    val removeBookmark: String?,
    val getBookmarks: String?,
    val checkBookmark: String?
)
