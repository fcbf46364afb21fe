/*
 * Holds four nullable strings, one for each bookmark action named by its property.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class BookmarksConfig(
    val add: String?,
    val remove: String?,
    val list: String?,
    val details: String?
)
