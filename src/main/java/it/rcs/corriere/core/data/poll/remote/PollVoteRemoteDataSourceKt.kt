/*
 * Log tag shared by the remote poll vote classes in this package.
 */
package it.rcs.corriere.core.data.poll.remote

internal const val TAG = "ArticlePoll"
