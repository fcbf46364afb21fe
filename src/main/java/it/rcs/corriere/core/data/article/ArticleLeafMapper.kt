package it.rcs.corriere.core.data.article

/**
 * This tag is file-private, so it cannot clash with TAG names declared in other files of this
 * package.
 */
private const val TAG = "ArticleLeafMapper"
