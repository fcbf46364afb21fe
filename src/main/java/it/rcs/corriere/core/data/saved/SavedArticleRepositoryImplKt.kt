/*
 * Declares constants for saved-article requests: query keys, URL placeholders, limits and a
 * conflict status.
 */
package it.rcs.corriere.core.data.saved

private const val BOOKMARKS_LIMIT_QUERY_KEY: String = "bookmarks_limit"
private const val CACHE_BUSTER_QUERY_KEY: String = "_cb"
private const val COLLECTION_PREVIEW_BOOKMARKS_LIMIT: Int = 4
private const val DUPLICATE_NAME_MARKER: String = "already present"
/**
 * 409 is the standard HTTP Conflict status.
 */
private const val HTTP_CONFLICT: Int = 409
/**
 * This one is public, so code outside this file can use it.
 */
const val MAX_BOOKMARKS_DETAILS_PAGES: Int = 50
private const val PLACEHOLDER_COLLECTION_ID: String = "{{collectionId}}"
private const val PLACEHOLDER_RUNA_ID: String = "{{runaId}}"
private const val TAG: String = "SavedArticleRepoImpl"
