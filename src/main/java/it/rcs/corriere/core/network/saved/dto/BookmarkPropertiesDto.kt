/*
 * Serializable paging counters for bookmarks; each field defaults to null, so any key missing from
 * the input decodes as null.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.Serializable

@Serializable
data class BookmarkPropertiesDto(
    val elementTotal: Int? = null,
    val elementInPage: Int? = null,
    val page: Int? = null,
    val maxPages: Int? = null,
)
